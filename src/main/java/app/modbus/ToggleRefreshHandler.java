package app.modbus;

import event.ChangeEvent;
import event.ChangeListener;

final class ToggleRefreshHandler
	implements ChangeListener {

	private MainWindow owner;

	ToggleRefreshHandler(MainWindow owner) {

		this.owner = owner;
	}

	public void stateChanged(ChangeEvent event) {
		// Starts or stops the refresher to match toggleState. A null state fails on unboxing.
		owner.refresher.setActive((Boolean) owner.toggleState.getValue());
	}
}
