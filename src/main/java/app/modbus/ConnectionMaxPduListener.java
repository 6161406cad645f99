/*
 * Reacts to a change event by queuing a new MaxPduUpdateTask on the owning ConnectionManager's
 * control executor. The update is handed to that executor instead of running inside the listener
 * call.
 */
package app.modbus;

import event.ChangeEvent;
import event.ChangeListener;

final class ConnectionMaxPduListener implements ChangeListener {
    final ConnectionManager owner;
    final uk.co.norrotec.util.Variable handler;

    ConnectionMaxPduListener(ConnectionManager owner, uk.co.norrotec.util.Variable handler) {
        this.owner = owner;
        this.handler = handler;
    }

    @Override
    public void stateChanged(ChangeEvent event) {
        owner.controlExecutor.execute(new MaxPduUpdateTask(this));
    }
}
