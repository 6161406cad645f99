package app.modbus;

import event.ChangeEvent;
import event.ChangeListener;

/**
 * Shows the selected command in the execution context on any change event, whatever the event holds.
 */
final class RefreshListener3 implements ChangeListener {
	private EditCommandPanel owner;

	RefreshListener3(EditCommandPanel owner) {
		this.owner = owner;
	}

	@Override
	public void accept(ChangeEvent event) {
		owner.refreshSelection();
	}
}
