package help.ui;

import java.awt.Color;

import javax.swing.Action;
import javax.swing.JComponent;

/**
 * Static helpers for help links in tool windows.
 */

public final class HelpSupport extends UiUtil {
	/** Background of a line that has a help topic. */
	public static final Color HIGHLIGHT_COLOR = highlightColor;

	/**
	 * Not instantiated; only the static members are used.
	 */
	private HelpSupport() {
		super();
	}

	/**
	 * Bind a key of a component to a help action.
	 * @param component Component that has the focus when the key is pressed.
	 * @param name Name of the binding.
	 * @param keyCode Key code, a KeyEvent.VK_ constant.
	 * @param modifiers Modifier mask.
	 * @param action Action to run.
	 */

	public static void bindHelpKey(JComponent component, String name, int keyCode, int modifiers,
			Action action) {
		// WHEN_FOCUSED: the key works only while this component has the focus. The public bind is
		// window-wide by default.
		KeyBindings.bind(component, name, keyCode, modifiers, JComponent.WHEN_FOCUSED, action);
	}
}

// vim: set ts=4 sw=4 nu:
