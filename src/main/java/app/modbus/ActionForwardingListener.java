package app.modbus;

import gui.ChangeEvent;
import gui.ChangeListener;
import gui.GuiThread;

final class ActionForwardingListener implements ChangeListener {
    private ReadCoilsCommand2 command;

    ActionForwardingListener(ReadCoilsCommand2 command) {
        this.command = command;
    }

    /**
     * Must run on the GUI thread. Re-fires the event unchanged to the command's own listeners.
     */
    public final void accept(ChangeEvent event) {
        GuiThread.check();
        this.command.listeners.fire(event);
    }
}
