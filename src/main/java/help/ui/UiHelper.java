package help.ui;

import java.awt.Color;

import javax.swing.AbstractButton;
import javax.swing.JLabel;

/**
 * Static helpers under the names some pages use; see {@link UiUtil}.
 */

public final class UiHelper extends UiUtil {
	/** Style of a value that matches the expected one. */
	public static final Color MATCH = inactiveBackground;

	/** Style of a value that differs from the expected one. */
	public static final Color MISMATCH = errorBackground;

	private UiHelper() {
		super();
	}

	/**
	 * Create a page title.
	 * @param text Title text.
	 * @return A bold label.
	 */

	public static JLabel label(String text) {
		return createHeading(text);
	}

	/**
	 * Create a page title.
	 * @param text Title text.
	 * @param size Font size in points.
	 * @return A bold label.
	 */

	public static JLabel label(String text, int size) {
		return createHeading(text, size);
	}

	/**
	 * Enable or disable a button.
	 * @param button Button to change.
	 * @param enabled true to enable.
	 */

	public static void enable(AbstractButton button, boolean enabled) {
		setEnabled(button, enabled);
	}
}

// vim: set ts=4 sw=4 nu:
