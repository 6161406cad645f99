/*
 * Passes each change event from the contents of the raw data panel on to the panel's own listener
 * list.
 */
package app.modbus;

import event.ChangeEvent;
import event.ChangeListener;
import event.ThreadGuard;

/**
 * Listener to handle changes to raw data panel.
 */

final class RawDataChangeListener implements ChangeListener
{
    private RawDataPanel owner;

    RawDataChangeListener(RawDataPanel owner)
    {
        this.owner = owner;
    }

    @Override
    public void stateChanged(ChangeEvent ev)
    {
        // The thread check runs before any listener sees the event.
        ThreadGuard.check();
        owner.listeners.fire(ev);
    }
}
