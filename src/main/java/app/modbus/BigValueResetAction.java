package app.modbus;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Resets the big values panel when an action is performed.
 */
final class BigValueResetAction implements ActionListener {
    /**
     * Reset means discarding the panel's edits by reloading it from the stored settings.
     */
    private BigValuesPanel owner;

    BigValueResetAction(BigValuesPanel owner) {
        super();
        this.owner = owner;
    }

    public final void actionPerformed(final ActionEvent event) {
        // Any action resets the panel; the event contents are ignored.
        owner.loadSettings();
    }
}
