/*
 * Checks the calling thread through ThreadGuard, then forwards each change event to the listeners
 * of the WriteRegistersPanel.
 */
package app.modbus;

final class WriteRegistersChangeForwarder implements event.ChangeListener {

	private WriteRegistersPanel owner;
	
	
	WriteRegistersChangeForwarder(WriteRegistersPanel owner) {
		this.owner = owner;
	}
	
	//
	// Implement event.ChangeListener
	//
	public void stateChanged(event.ChangeEvent e) {
		event.ThreadGuard.check();
		owner.listeners.fire(e);
	}
}
