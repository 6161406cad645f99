package app.modbus;

/**
 * Holds the test panel. The event itself is never read.
 */
final class TestCommandSelectionListener implements event.ChangeListener {

	private TestCommandPanel owner;
	
	
	TestCommandSelectionListener(TestCommandPanel owner) {
		this.owner = owner;
	}

	//
	// Implement event.ChangeListener
	//
	public void stateChanged(event.ChangeEvent e) {
		// Any change of selection shows the selected command and its outcomes, whatever the event.
		this.owner.selectionChanged();
	}
}
