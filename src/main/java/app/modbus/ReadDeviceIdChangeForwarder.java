/*
 * Relays each change event it receives to the ReadDeviceIdentificationPanel's listeners, after
 * checking that it is running on the event thread.
 */
package app.modbus;

import event.ChangeEvent;
import event.ChangeListener;
import event.EventThread;

final class ReadDeviceIdChangeForwarder implements ChangeListener {
    private ReadDeviceIdentificationPanel owner;

    ReadDeviceIdChangeForwarder( ReadDeviceIdentificationPanel argOwner ) {
        super();
        owner = argOwner;
    }

    public void stateChanged( ChangeEvent evt ) {
        EventThread.check();
        owner.listeners.fire( evt );
    }
}
