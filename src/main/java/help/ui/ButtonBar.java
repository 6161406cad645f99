package help.ui;

import java.awt.FlowLayout;
import java.awt.event.ActionListener;

import javax.swing.Action;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * A row of buttons, aligned to the right, at the bottom of a page or
 * window. Action buttons such as Help come after the others.
 */

public class ButtonBar extends JPanel {
	private static final long serialVersionUID = 1L;

	/** Create an empty button bar. */

	public ButtonBar() {
		// Right-aligned, with 5 pixel gaps between buttons and around the row.
		super(new FlowLayout(FlowLayout.RIGHT, 5, 5));
	}

	/**
	 * Add a button.
	 * @param text Text of the button.
	 * @param toolTip Tool tip of the button, or null.
	 * @param listener Listener called when the button is pressed.
	 * @return The button.
	 */

	public JButton addButton(String text, String toolTip, ActionListener listener) {
		JButton button = new JButton(text);

		// A null tool tip or listener is skipped; the button is still added.
		if (toolTip != null)
			button.setToolTipText(toolTip);
		if (listener != null)
			button.addActionListener(listener);
		add(button);
		return button;
	}

	/**
	 * Add a button for an action.
	 * @param action Action of the button; nothing is added if it is null.
	 * @return The button, or null.
	 */

	public JButton addButton(Action action) {
		if (action == null)
			return null;

		// The button takes its text, icon and enabled state from the action.
		JButton button = new JButton(action);

		add(button);
		return button;
	}

	/**
	 * Add a button for an action, such as Help, set apart from the others.
	 * @param action Action of the button; nothing is added if it is null.
	 * @return The button, or null.
	 */

	public JButton addAction(Action action) {
		if (action == null)
			return null;
		// No gap before the first component. The strut counts as a component, so each later action
		// gets its own gap.
		if (getComponentCount() != 0)
			add(Box.createHorizontalStrut(10));
		return addButton(action);
	}

	/**
	 * Same as {@link #addAction(Action)}.
	 * @param action Help action.
	 * @return The button, or null.
	 */

	public JButton addHelpButton(Action action) {
		return addAction(action);
	}
}

// vim: set ts=4 sw=4 nu:
