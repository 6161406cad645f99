/*
 * On each count change, resizes the owner's register reader to the new count once adjusting ends,
 * and forwards every event to the owner's listeners.
 */
package app.modbus;

import event.ChangeEvent;
import event.ChangeListener;

final class HoldingRegistersCountListener
        implements ChangeListener {
    private ReadHoldingRegistersPanel owner;

    HoldingRegistersCountListener(ReadHoldingRegistersPanel owner) {
        this.owner = owner;
    }

    public final void stateChanged(ChangeEvent e) {
        if (!e.isAdjusting()) {
            owner.registerReader.resize((Integer)owner.countField.getValue());
        }
        owner.changeListeners.fire(e);
    }
}
