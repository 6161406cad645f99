package help.ui;

import java.awt.Color;

/**
 * Static helpers under the names some pages use; see {@link UiUtil}.
 */

public final class Gui extends UiUtil {
	/** Background of a field holding a bad or unexpected value. */
	public static final Color ERROR_COLOR = errorBackground;

	/** Background of a field holding a good value. */
	public static final Color NORMAL_COLOR = normalBackground;

	/**
	 * Not instantiated; only the static members are used.
	 */
	private Gui() {
		super();
	}
}

// vim: set ts=4 sw=4 nu:
