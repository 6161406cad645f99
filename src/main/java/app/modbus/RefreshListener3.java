package app.modbus;

import event.ChangeEvent;
import event.ChangeListener;

/**
 * Shows the selected command in the execution context on any change event, whatever the event holds.
 */
final class RefreshListener3 implements ChangeListener {
	private ExecutionContext owner;

	RefreshListener3(ExecutionContext owner) {
		this.owner = owner;
	}

	@Override
	public void accept(ChangeEvent event) {
		owner.refreshSelection();
	}
}
