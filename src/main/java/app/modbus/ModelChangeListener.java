package app.modbus;

import event.ChangeEvent;
import event.ChangeListener;

/**
 * Tells the combo box of a command combo model that the selected command has changed.
 */
final class ModelChangeListener implements ChangeListener {
	/**
	 * The model is reported as the event source; the list holds the listeners that are told.
	 */
	private final CommandComboModel model;
	private final CommandList list;

	ModelChangeListener(CommandComboModel model, CommandList list) {
		this.model = model;
		this.list = list;
	}

	@Override
	public void stateChanged(ChangeEvent event) {
		// The range -1..-1 tells a combo box that only its selected item has changed.
		list.listEvents.contentsChanged(model, -1, -1);
	}
}
