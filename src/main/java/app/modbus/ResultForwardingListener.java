package app.modbus;

import gui.ChangeEvent;
import gui.ChangeListener;
import gui.GuiThread;

final class ResultForwardingListener implements ChangeListener {
    private EventCounterPanel panel;

    ResultForwardingListener(EventCounterPanel panel) {
        this.panel = panel;
    }

    /**
     * GUI-thread only. Passes each change on to the panel's listeners.
     */
    public final void accept(ChangeEvent event) {
        GuiThread.check();
        this.panel.listeners.fire(event);
    }
}
