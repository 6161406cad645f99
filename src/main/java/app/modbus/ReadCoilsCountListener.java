package app.modbus;

import event.ChangeEvent;
import event.ChangeListener;

/**
 * countField のlistener
 */
final class ReadCoilsCountListener
	implements ChangeListener {

	private ReadCoilsPanel owner;

	ReadCoilsCountListener(ReadCoilsPanel owner) {

		this.owner = owner;
	}

	public void stateChanged(ChangeEvent event) {

		// The model count is updated only on final changes, but listeners hear every event.
		if (! event.isAdjusting())
            //the given value is handed over to the data model.
			owner.dataModel.resize(((Integer) owner.countField.getValue()).intValue());
		// Fired after the resize, so on a final change listeners see the model at its new size.
		owner.listeners.fire(event);
	}
}
