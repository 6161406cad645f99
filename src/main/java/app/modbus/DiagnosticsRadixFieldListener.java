package app.modbus;

import help.ui.StatusReporter;

final class DiagnosticsRadixFieldListener implements event.ChangeListener {

	private StatusReporter reporter;
	private boolean withRemove;
	
	private DiagnosticsPanel owner;
	
	
	DiagnosticsRadixFieldListener(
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

		// Runs before any field is touched.
		event.ThreadGuard.check();
		// Any earlier error is cleared on every change, adjusting or not.
		reporter.clearError();
		// Only final changes set the radix of the data fields. All three fields take the current
		// radix.
		if (!e.isAdjusting()) {
			// The field's value must be an Integer, or the cast throws ClassCastException.
			value = ((Integer)owner.byteCountField.getValue()).intValue();
			owner.sendDataField.setRadix(value);
			owner.receivedField.setRadix(value);
			// The expected field exists only when withRemove is set, so it is set only then.
			if (withRemove)
				owner.expectedField.setRadix(value);
		}
		// Forwarded afterwards, so listeners see fields that already use the radix.
		owner.changeListeners.fire(e);
	}
}
