/*
 * Reacts to status changes by enabling the three layout check boxes only when the mode sends
 * requests. Apply and Reset are enabled only when that holds and the fields also differ from the
 * connection's layout.
 */
package app.modbus;

final class ModeChangeHandler implements ResultListener {
	private BigValuesPanel panel;
	
	ModeChangeHandler(BigValuesPanel panel) {
		this.panel = panel;
	}

	@Override
	public void statusChanged(FlagSet mode) {
		boolean enable = mode.sendsRequests;
		panel.littleEndianField.setEnabled(enable);
		panel.wordRegistersField.setEnabled(enable);
		panel.wordCountField.setEnabled(enable);
		panel.setEditable(enable && panel.differsFromSettings());
	}
}
