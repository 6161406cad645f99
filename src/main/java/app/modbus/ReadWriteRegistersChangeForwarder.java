/*
 * Passes change events from the read/write registers panel's contents on to the panel's listener
 * list.
 */
package app.modbus;

import event.ChangeEvent;
import event.ChangeListener;
import event.ThreadGuard;

/**
 * Listener to handle changes to read/write register panel.
 */

final class ReadWriteRegistersChangeForwarder implements ChangeListener
{
    private ReadWriteRegistersPanel owner;

    ReadWriteRegistersChangeForwarder(ReadWriteRegistersPanel owner)
    {
        this.owner = owner;
    }

    @Override
    public void stateChanged(ChangeEvent ev)
    {
        // The thread check runs before the event reaches any listener.
        ThreadGuard.check();
        owner.listeners.fire(ev);
    }
}
