package help.ui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JComponent;

/**
 * An information window, such as the About box, owned by the main
 * window. Closing it runs the window actions added to it; with none it
 * is hidden.
 */

public class InfoDialog extends ToolFrame implements ManagedWindow {
	private static final long serialVersionUID = 1L;

	/**
	 * Once set, closing is left to the added actions.
	 */
	private boolean hasActions;

	/**
	 * Create an information window.
	 * @param owner Owner window, or null.
	 */

	protected InfoDialog(DialogOwner owner) {
		super(owner);
	}

	/**
	 * Create an information window.
	 * @param owner Owner window, or null.
	 * @return The window.
	 */

	public static InfoDialog create(DialogOwner owner) {
		return new InfoDialog(owner);
	}

	/**
	 * Add an action run when the user closes the window.
	 * @param action Action, given this window.
	 */

	public void addWindowListener(WindowAction action) {
		// Each call adds one more listener; all of them run on closing.
		hasActions = true;
		addWindowListener(new ActionRunner(this, action));
	}

	/**
	 * Set the content of the window.
	 * @param content Content.
	 */

	public void setContent(JComponent content) {
		// The content is added the way ToolFrame adds components.
		addComponent(content);
	}

	/** The window actions close the window; without them it is hidden. */

	@Override
	protected void windowClosing() {
		// With actions, the default close is skipped; the window stays until an action disposes of
		// it.
		if (!hasActions)
			super.windowClosing();
	}

	/** Runs a window action when the window is closed. */

	private static final class ActionRunner extends WindowAdapter {
		private final InfoDialog dialog;
		private final WindowAction action;

		ActionRunner(InfoDialog dialog, WindowAction action) {
			super();
			this.dialog = dialog;
			this.action = action;
		}

		@Override
		public void windowClosing(WindowEvent e) {
			// The action gets the dialog, so it can dispose of it as a ManagedWindow.
			action.accept(dialog);
		}
	}
}

// vim: set ts=4 sw=4 nu:
