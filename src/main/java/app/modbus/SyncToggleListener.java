package app.modbus;

import xml.ValueListener;

/**
 * Value listener that applies a boolean flag to both sync controls of a
 * register page
 * 
 */
final class SyncToggleListener implements ValueListener {
    private RegisterPage registerPage;

    /**
     * Constructor
     * 
     * @param p
     *            register page which the listener serves
     */
    SyncToggleListener(RegisterPage p) {
        this.registerPage = p;
    }

    @Override
    public void valueChanged(Object value) {
        Boolean sync;

        sync = (Boolean) value;

        // Both the check box and the menu item are set so the two controls always show the same
        // state.
        this.registerPage.owner.syncBox.setValue(sync);
        this.registerPage.owner.syncItem.setValue(sync);
    }
}
