package help.ui;

import javax.swing.JLabel;

/**
 * Static helpers under the names some pages use; see {@link UiUtil}.
 */

public final class Widgets extends UiUtil {
	private Widgets() {
		super();
	}

	/**
	 * Create a page title.
	 * @param text Title text.
	 * @param size Font size in points.
	 * @return A bold label.
	 */

	public static JLabel header(String text, int size) {
		return createHeading(text, size);
	}
}

// vim: set ts=4 sw=4 nu:
