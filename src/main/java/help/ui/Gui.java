package help.ui;

import java.awt.Color;

import javax.swing.JLabel;

/**
 * Static helpers under the names some pages use; see {@link UiUtil}.
 */

public final class Gui extends UiUtil {
	/** Background of a field holding a bad or unexpected value. */
	public static final Color ERROR_COLOR = errorBackground;

	/** Background of a field holding a good value. */
	public static final Color NORMAL_COLOR = normalBackground;

	private Gui() {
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

	/**
	 * Create a page title.
	 * @param text Title text.
	 * @param size Font size in points.
	 * @return A bold label.
	 */

	public static JLabel createTitle(String text, int size) {
		return createHeading(text, size);
	}
}

// vim: set ts=4 sw=4 nu:
