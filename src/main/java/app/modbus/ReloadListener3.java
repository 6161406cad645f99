package app.modbus;

import event.ChangeEvent;
import event.ChangeListener;

final class ReloadListener3 implements ChangeListener {
	private InterfacePanel owner;

	ReloadListener3(InterfacePanel owner) {
this.owner = owner;
	}

	public final void onChanged(ChangeEvent event) {
		// The event is dropped; the owner fires its own change instead.
		owner.fireChanged();
	}
}
