/*
 * Checks the calling thread through ThreadGuard, then forwards each change event to the listeners
 * of the WriteMultipleCoilsPanel.
 */
package app.modbus;

final class WriteCoilsChangeForwarder implements event.ChangeListener {

	private WriteMultipleCoilsPanel owner;
	
	
	WriteCoilsChangeForwarder(WriteMultipleCoilsPanel owner) {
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
