package app.modbus;

import help.ui.StatusReporter;

final class RefreshListener8 implements event.ChangeListener {

	private StatusReporter reporter;
	private boolean withRemove;
	
	private DiagnosticsPanel owner;
	
	
	RefreshListener8(
			DiagnosticsPanel owner,
			StatusReporter reporter,
			boolean withRemove) {
		this.owner = owner;
		this.reporter = reporter;
		this.withRemove = withRemove;
	}
	
	//
	// Implement event.ChangeListener
	//
	public void stateChanged(event.ChangeEvent e) {
		int value;

		event.ThreadGuard.check();
		reporter.clearError();
		// Only invalid events resize the data fields. All three fields take the current byte
		// count.
		if (!e.isValid()) {
			value = ((Integer)owner.byteCountField.getValue()).intValue();
			owner.sendDataField.setSize(value);
			owner.receivedField.setSize(value);
			// The expected field exists only when withRemove is set, so it is resized only then.
			if (withRemove)
				owner.expectedField.setSize(value);
		}
		// Forwarded after resizing, so listeners see fields that already match the byte count.
		owner.changeListeners.fire(e);
	}
}
