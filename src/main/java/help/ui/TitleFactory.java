package help.ui;

import javax.swing.JLabel;

/**
 * Makes page titles.
 */
public final class TitleFactory {

	private TitleFactory() {
	}

	/**
	 * @param text the title.
	 * @param size font size in points.
	 */
	public static JLabel createTitle(String text, int size) {
		return UiUtil.createHeading(text, size);
	}
}
