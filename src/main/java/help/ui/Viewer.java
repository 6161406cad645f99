package help.ui;

/**
 * Something that shows a page or text given by name.
 */
public interface Viewer {

	void showText(String text);
}
