package help.ui;

import java.awt.Color;

/**
 * Colours and headings under the names some pages use; see {@link UiUtil}.
 */

public final class Theme extends UiUtil {
	/** Background of a highlighted cell. */
	public static final Color HIGHLIGHT_COLOR = highlightColor;

	/** Background of a normal cell. */
	public static final Color NORMAL_COLOR = normalBackground;

	/**
	 * No instances; the class only holds constants.
	 */
	private Theme() {
		super();
	}
}

// vim: set ts=4 sw=4 nu:
