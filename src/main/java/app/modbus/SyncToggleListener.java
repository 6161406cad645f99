package app.modbus;

import xml.ValueListener;

/**
 * Value listener that applies a boolean flag to both run controls of the
 * main window
 * 
 */
final class SyncToggleListener implements ValueListener {
    private MainWindow registerPage;

    /**
     * Constructor
     * 
     * @param p
     *            main window which the listener serves
     */
    SyncToggleListener(MainWindow p) {
        this.registerPage = p;
    }

    @Override
    public void valueChanged(Object value) {
        Boolean sync;

        sync = (Boolean) value;

        // Both the check box and the menu item are set so the two controls always show the same
        // state.
        this.registerPage.runButton.setSelected(sync);
        this.registerPage.runMenuItem.setSelected(sync);
    }
}
