package app.modbus;

/**
 * Updates the view's buttons on every result, whatever the flags say.
 */
final class CommandTableButtonsRefresher implements ResultListener {
	private CommandTableView view;

	CommandTableButtonsRefresher(CommandTableView view) {
		this.view = view;
	}

	@Override
	public void statusChanged(FlagSet flags) {
		// Connection state feeds the Send and Test buttons, so they are rechecked on every status
		// change.
		view.updateButtonStates();
	}
}
