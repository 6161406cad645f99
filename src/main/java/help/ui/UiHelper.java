package help.ui;

import java.awt.Color;

/**
 * Static helpers under the names some pages use; see {@link UiUtil}.
 */

public final class UiHelper extends UiUtil {
	/** Style of a value that matches the expected one. */
	public static final Color MATCH = inactiveBackground;

	/** Style of a value that differs from the expected one. */
	public static final Color MISMATCH = errorBackground;

	/**
	 * No instances; the class only maps colour names onto UiUtil.
	 */
	private UiHelper() {
		super();
	}
}

// vim: set ts=4 sw=4 nu:
