/*
 * Relays each change event it receives to the DiagnosticsPanel's change listeners, after checking
 * that it is running on the event thread.
 */
package app.modbus;

import event.ChangeEvent;
import event.ChangeListener;
import event.EventThread;

final class DiagnosticsEventForwarder implements ChangeListener {
    private DiagnosticsPanel owner;

    DiagnosticsEventForwarder( DiagnosticsPanel argOwner ) {
        super();
        owner = argOwner;
    }

    public void stateChanged( ChangeEvent evt ) {
        EventThread.check();
        owner.changeListeners.fire( evt );
    }
}
