package app.modbus;

import help.ui.UiUtil;

final class DefineCommandSendButtonUpdater implements ResultListener {

	private DefineCommandPanel owner;
	
	
	DefineCommandSendButtonUpdater(DefineCommandPanel owner) {
		this.owner = owner;
	}
	
	//
	// Implement ResultListener
	//
	public void statusChanged(FlagSet d) {
		// The send button is enabled only when the result is both readable and enabled.
		UiUtil.setEnabled(
			owner.sendButton, d.readable && d.enabled);
	}
}
