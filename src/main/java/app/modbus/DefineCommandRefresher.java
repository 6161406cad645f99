/*
 * Change listener that calls onActivate on the owning DefineCommandPanel for every change event,
 * whatever the event holds.
 */
package app.modbus;

final class DefineCommandRefresher implements event.ChangeListener {

	private DefineCommandPanel owner;
	
	
	DefineCommandRefresher(DefineCommandPanel owner) {
		this.owner = owner;
	}

	//
	// Implement event.ChangeListener
	//
	public void stateChanged(event.ChangeEvent e) {
		owner.onActivate();
	}
}
