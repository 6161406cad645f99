package app.modbus;

import event.ChangeEvent;
import event.ChangeListener;

/**
 * Notified when user selects a different command type. Sets the form
 * to display the selected command type.
 */
final class CommandSelectionListener implements ChangeListener {

	private DefineCommandPanel owner;

	/**
	 * Constructs the listener and sets {@link #owner} to the given
	 * value.
	 *
	 * @param owner the owning panel
	 */
	CommandSelectionListener(DefineCommandPanel owner) {
		this.owner = owner;
	}

	@Override
	public final void stateChanged(ChangeEvent event) {
		CommandPanel panel =
				(CommandPanel)owner.commandTypeSelector.getValue();
		// A null selection is ignored, leaving the current form shown.
		if (panel != null) {
			owner.selectCommandType(panel);
		}
	}

}
