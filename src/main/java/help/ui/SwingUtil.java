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
	private static final String HELP_ACTION = "HELP_ACTION";

	private SwingUtil() {
		super();
	}

	/**
	 * Bind the help key (F1) of a window to the help action of the page
	 * shown. Enter stays with the default button.
	 * @param rootPane Root pane of the window.
	 * @param action Action to run on F1, or null to remove the binding.
	 */

	public static void setHelpKeyAction(JRootPane rootPane, Action action) {
		// Removing the binding clears the WHEN_IN_FOCUSED_WINDOW input map and the action map
		// under HELP_ACTION, so a null action only undoes a binding made in those maps.
		KeyStroke key = KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0);

		if (action == null) {
			rootPane.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).remove(key);
			rootPane.getActionMap().remove(HELP_ACTION);
		} else
			KeyBindings.bind(rootPane, HELP_ACTION, KeyEvent.VK_F1, 0, action);
	}
}

// vim: set ts=4 sw=4 nu:
