package app.modbus;

import help.ui.UiUtil;

/**
 * Keeps the owner's send button in step with each reported connection status.
 */
final class DefineCommandSendButtonUpdater implements ResultListener {

	private DefineCommandPanel owner;
	
	
	DefineCommandSendButtonUpdater(DefineCommandPanel owner) {
		this.owner = owner;
	}
	
	//
	// Implement ResultListener
	//
	public void statusChanged(FlagSet d) {
		// The send button is enabled only while the connection runs in a mode that sends requests.
		UiUtil.setEnabled(
			owner.sendButton, d.running && d.sendsRequests);
	}
}
