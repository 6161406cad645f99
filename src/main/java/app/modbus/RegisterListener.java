/*
 * When the address field settles, moves the input register table to the new start address; every
 * event is then forwarded to the panel's listeners.
 */
package app.modbus;

import event.ChangeEvent;
import event.ChangeListener;

final class RegisterListener
        implements ChangeListener {
    private ReadInputRegistersPanel owner;

    RegisterListener(ReadInputRegistersPanel owner) {
        this.owner = owner;
    }

    public final void stateChanged(ChangeEvent e) {
        if (!e.isAdjusting()) {
            owner.registerModel.setStartAddress((Integer)owner.addressField.getValue());
        }
        owner.listeners.fire(e);
    }
}
