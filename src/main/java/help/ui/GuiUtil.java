package help.ui;

/**
 * Static helpers under the names some pages use; see {@link UiUtil}.
 */

public final class GuiUtil extends UiUtil {
	private GuiUtil() {
		super();
	}
}

// vim: set ts=4 sw=4 nu:
