package app.modbus;

/**
 * Receives the result of Help > Register...: once the product has a full
 * registration the Register menu item is disabled.
 */
final class RegistrationCallback implements license.RegistrationCallback {
    private final FileRecordAction action;

    RegistrationCallback(FileRecordAction action) {
        this.action = action;
    }

    @Override
    public void accept(boolean registered) {
        // The flag and the menu item change together, so the Register item is enabled exactly when
        // the product is not registered.
        this.action.window.registered = registered;
        this.action.window.registerMenuItem.setEnabled(!registered);
    }
}
