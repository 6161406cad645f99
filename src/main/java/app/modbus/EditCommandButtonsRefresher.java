package app.modbus;

/**
 * Listener on the host's state flags for the edit tab: Send depends on the session being
 * enabled and visible, so the buttons are worked out again on every change.
 */
final class EditCommandButtonsRefresher implements ResultListener {
    private EditCommandPanel owner;

    EditCommandButtonsRefresher( final EditCommandPanel owner ) {
        this.owner = owner;
    }

    @Override
    public void statusChanged( final FlagSet flags ) {
        // The flag set is not read; the buttons are worked out from the current name text.
        owner.updateButtonsForName();
    }
}
