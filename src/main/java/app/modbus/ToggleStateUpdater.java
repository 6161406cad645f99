package app.modbus;

import event.ChangeEvent;
import event.ChangeListener;
import javax.swing.JToggleButton;

final class ToggleStateUpdater
	implements ChangeListener {

	private JToggleButton toggle;
	private  MainWindow owner;

	ToggleStateUpdater(MainWindow owner, JToggleButton toggle) {

		this.owner = owner;
		this.toggle = toggle;
	}

	public void stateChanged(ChangeEvent event) {

		// Mirrors the owner's toggleState into the button. A null state fails on unboxing.
		toggle.setSelected((Boolean) owner.toggleState.getValue());
	}
}
