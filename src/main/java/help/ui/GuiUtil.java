package help.ui;

import javax.swing.JLabel;

/**
 * Static helpers under the names some pages use; see {@link UiUtil}.
 */

public final class GuiUtil extends UiUtil {
	private GuiUtil() {
		super();
	}

	/**
	 * Create a page title.
	 * @param text Title text.
	 * @return A bold label.
	 */

	public static JLabel createTitle(String text) {
		return createHeading(text);
	}
}

// vim: set ts=4 sw=4 nu:
