package app.modbus;

import events.ChangeEvent;
import events.ChangeListener;
import events.EventThread;

final class SecondaryEventForwarder implements ChangeListener {
    private TcpSettingsPanel owner;

    SecondaryEventForwarder( TcpSettingsPanel argOwner ) {
        super();
        owner = argOwner;
    }

    /**
     * Passes a child's change event on to the TCP settings panel's listeners, on the event thread.
     */
    public void changed( ChangeEvent evt ) {
        EventThread.check();
        owner.listeners.fireEvent( evt );
    }
}
