/*
 * Relays each change event from the form inside the UDP socket panel to the panel's external
 * listeners.
 */
package app.modbus;

import event.ChangeEvent;
import event.ChangeListener;
import event.ThreadGuard;

/**
 * Listener to dispatch notifications from contained form to external listeners.
 */

final class UdpChangeListener implements ChangeListener
{
    private UdpSocketPanel owner;

////////////////////////////////////////////////////////////////////////

    UdpChangeListener(UdpSocketPanel owner)
    {
        this.owner = owner;
    }

////////////////////////////////////////////////////////////////////////

    @Override
    public void stateChanged(ChangeEvent ev)
    {
        // The thread check runs first, so no listener is reached before the check is made.
        ThreadGuard.check();
        // The same event object is passed on unchanged.
        owner.listeners.fire(ev);
    }
}
