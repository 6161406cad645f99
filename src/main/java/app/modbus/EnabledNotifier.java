package app.modbus;

/**
 * Notifies the panel's controls of a change of enabled status.
 */
final class EnabledNotifier implements Runnable {
    /** The listener */
    private ExecuteListener owner;

    /**
     * Initialise a new instance
     *
     * @param owner
     *            The instance that owns this EnabledNotifier
     */
    EnabledNotifier(ExecuteListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // The source value must be a Boolean. Each control may be absent, and absent controls are
        // skipped.
        boolean enabled = (Boolean) owner.source.getValue();
        if (owner.panel.commandPanel != null) {
            owner.panel.commandPanel.setExecuteEnabled(enabled);
        }
        if (owner.panel.executeButton != null) {
            owner.panel.executeButton.setExecutable(enabled);
        }
        if (owner.panel.executeMenuItem != null) {
            owner.panel.executeMenuItem.setExecutable(enabled);
        }
    }
}
