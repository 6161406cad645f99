/*
 * Copies the raw-trace setting from the window's model into the traffic trace on each change; a
 * null value would throw on unboxing.
 */
package app.modbus;

import event.ChangeEvent;
import event.ChangeListener;

/**
 * Listen for changes to the raw trace setting.
 */
final class RawTraceChangeListener implements ChangeListener {
    private MainWindow owner;

    RawTraceChangeListener(MainWindow owner) {
this.owner = owner;
    }

    public final void stateChanged(ChangeEvent event) {
        boolean enabled = (Boolean) owner.rawTraceModel.getValue();

        owner.trafficTrace.setRawTracing(enabled);
    }
}
