package app.modbus;

import event.ChangeEvent;
import event.ChangeListener;
import javax.swing.JToggleButton;

final class TraceButtonStateUpdater
	implements ChangeListener {

	private JToggleButton toggle;
	private  MainWindow owner;

	TraceButtonStateUpdater(MainWindow owner, JToggleButton toggle) {

		this.owner = owner;
		// setSelected fires no action event, so this update does not run TraceToggleAction again.
		this.toggle = toggle;
	}

	public void stateChanged(ChangeEvent event) {

		// Mirrors the owner's traceModel into the button. A null state fails on unboxing.
		toggle.setSelected((Boolean) owner.traceModel.getValue());
	}
}
