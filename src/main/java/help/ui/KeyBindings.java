package help.ui;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;

/**
 * Static helpers to bind keys to actions.
 */

public final class KeyBindings {
	private KeyBindings() {
		super();
	}

	/**
	 * Bind a key to an action anywhere in the window of a component.
	 * @param component Component, usually a root pane.
	 * @param name Name of the binding.
	 * @param keyCode Key code, a KeyEvent.VK_ constant.
	 * @param modifiers Modifier mask.
	 * @param action Action to run.
	 */

	public static void bind(JComponent component, String name, int keyCode, int modifiers,
			Action action) {
		// Window-wide by default.
		bind(component, name, keyCode, modifiers, JComponent.WHEN_IN_FOCUSED_WINDOW, action);
	}

	/**
	 * Bind a key to an action.
	 * @param component Component.
	 * @param name Name of the binding.
	 * @param keyCode Key code, a KeyEvent.VK_ constant.
	 * @param modifiers Modifier mask.
	 * @param condition JComponent.WHEN_ constant.
	 * @param action Action to run.
	 */

	static void bind(JComponent component, String name, int keyCode, int modifiers,
			int condition, Action action) {
		// Both maps are keyed by name. Binding another key under an existing name replaces the
		// action for every key bound to that name.
		component.getInputMap(condition).put(KeyStroke.getKeyStroke(keyCode, modifiers), name);
		component.getActionMap().put(name, action);
	}

	/**
	 * Finish the key bindings of a window. The window-wide bindings made with
	 * bind() only work while a component of the window has the focus, so the
	 * root pane is made able to take it.
	 * @param rootPane Root pane of the window.
	 */

	public static void install(JRootPane rootPane) {
		// Lets the root pane take the focus, so window-wide bindings work with no other focusable
		// component.
		rootPane.setFocusable(true);
		rootPane.setRequestFocusEnabled(true);
	}
}

// vim: set ts=4 sw=4 nu:
