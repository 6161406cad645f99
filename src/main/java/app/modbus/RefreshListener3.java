package app.modbus;

import event.ChangeEvent;
import event.ChangeListener;

/**
 * Repaints the display panel on any change event, whatever the event holds.
 */
final class RefreshListener3 implements ChangeListener {
	private DisplayPanel owner;

	RefreshListener3(DisplayPanel owner) {
		this.owner = owner;
	}

	@Override
	public void accept(ChangeEvent event) {
		owner.refresh();
	}
}
