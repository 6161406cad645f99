package app.modbus;

import event.ChangeEvent;
import event.ChangeListener;
import event.EventThread;

/**
 * Change listener that passes events on to the listeners of a request panel
 * 
 */
final class HoldingRegistersChangeForwarder implements ChangeListener {
    private ReadHoldingRegistersPanel requestPanel;

    /**
     * Constructor
     * 
     * @param p
     *            request panel which the listener serves
     */
    HoldingRegistersChangeForwarder(ReadHoldingRegistersPanel p) {
        this.requestPanel = p;
    }

    @Override
    public void stateChanged(ChangeEvent event) {
        // Must be called on the event thread; listeners are fired synchronously.
        EventThread.check();

        // Adjusting events are forwarded too; this forwarder never filters or changes an event.
        this.requestPanel.changeListeners.fire(event);
    }
}
