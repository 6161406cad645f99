/*
 * Passes every change event unchanged to the listeners of the owning register.
 */
package app.modbus;

import event.ChangeEvent;
import event.ChangeListener;

final class RegisterChangeForwarder
        implements ChangeListener {
    private Register owner;

    RegisterChangeForwarder(Register owner) {
        this.owner = owner;
    }

    public final void stateChanged(ChangeEvent event) {
        owner.listeners.fire(event);
    }
}
