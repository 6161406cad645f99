package app.modbus;

import event.ChangeEvent;
import event.ChangeListener;
import event.EventThread;

/**
 * Change listener that passes events on to the listeners of the read input
 * registers panel
 * 
 */
final class InputRegistersChangeForwarder implements ChangeListener {
    private ReadInputRegistersPanel readInputRegistersPanel;

    /**
     * Constructor
     * 
     * @param p
     *            request panel which the listener serves
     */
    InputRegistersChangeForwarder(ReadInputRegistersPanel p) {
        this.readInputRegistersPanel = p;
    }

    @Override
    public void stateChanged(ChangeEvent event) {
        // Must be called on the event thread; listeners are fired synchronously.
        EventThread.check();

        // The event is relayed as received. Nothing in it is rewritten before the panel's
        // listeners see it.
        this.readInputRegistersPanel.listeners.fire(event);
    }
}
