package help.ui;

import javax.swing.JLabel;

/**
 * Makes page titles.
 */
public final class TitleLabel {

	private TitleLabel() {
	}

	/**
	 * @param text the title.
	 * @param size font size in points.
	 */
	public static JLabel create(String text, int size) {
		return UiUtil.createHeading(text, size);
	}
}
