package app.modbus;

import gui.ChangeListener;
import gui.ValueEvent;

final class ExecuteListener2 implements ChangeListener {
    final ModbusService owner;
    final uk.co.norrotec.util.ValueHolder handler;

    ExecuteListener2(ModbusService owner, uk.co.norrotec.util.ValueHolder handler) {
        this.owner = owner;
        this.handler = handler;
    }

    @Override
    public void onStateChanged(ValueEvent event) {
        // The state task is handed to the service executor, so the change is handled off the
        // caller's thread.
        owner.executor.execute(new RunStateTask(this));
    }
}
