package help.ui;

import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;

/**
 * Static helpers under the names some pages use; see {@link UiUtil}.
 */

public final class SwingUtil extends UiUtil {
	private static final String DEFAULT_ACTION = "DEFAULT_ACTION";

	private SwingUtil() {
		super();
	}

	/**
	 * Bind the help key (F1) of a window to the default action of the page
	 * shown, which is its help action. Enter stays with the default button.
	 * @param rootPane Root pane of the window.
	 * @param action Action to run on F1, or null to remove the binding.
	 */

	public static void setDefaultAction(JRootPane rootPane, Action action) {
		KeyStroke key = KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0);

		if (action == null) {
			rootPane.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).remove(key);
			rootPane.getActionMap().remove(DEFAULT_ACTION);
		} else
			KeyBindings.bind(rootPane, DEFAULT_ACTION, KeyEvent.VK_F1, 0, action);
	}
}

// vim: set ts=4 sw=4 nu:
