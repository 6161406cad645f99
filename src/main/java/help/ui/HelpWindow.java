package help.ui;

/**
 * The help window of the application; see {@link HelpBrowser}.
 */

public class HelpWindow extends HelpBrowser {
	/**
	 * Create a help window.
	 * @param owner Main window, whose icon the help window takes.
	 */

	public HelpWindow(AppFrame owner) {
		super(owner);
	}

	/**
	 * Set the window title.
	 * @param title Title.
	 */

	public void setWindowTitle(String title) {
		setTitle(title);
	}
}

// vim: set ts=4 sw=4 nu:
