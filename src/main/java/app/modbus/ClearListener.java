package app.modbus;

final class ClearListener implements event.ChangeListener {

	private TestCommandPanel owner;
	
	
	ClearListener(TestCommandPanel owner) {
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
