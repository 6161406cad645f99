package help.ui;

import javax.swing.JLabel;

/**
 * Makes page headings.
 */
public final class Headings {

	private Headings() {
	}

	/**
	 * @param text the heading.
	 * @param size font size in points.
	 */
	public static JLabel createHeading(String text, int size) {
		return UiUtil.createHeading(text, size);
	}
}
