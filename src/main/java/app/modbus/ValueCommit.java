package app.modbus;

final class ValueCommit implements event.ChangeListener {

	private GeneralSettingsPanel owner;
	
	
	ValueCommit(GeneralSettingsPanel owner) {
		this.owner = owner;
	}
	
	//
	// Implement event.ChangeListener
	//
	public void stateChanged(event.ChangeEvent e) {
		// Passes the holder's current value on, whatever the event.
		owner.valueListener.accept(owner.valueHolder.getValue());
	}
}
