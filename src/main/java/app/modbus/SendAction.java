package app.modbus;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Send button of the command table: sends the selected command once.
 */
final class SendAction implements ActionListener {
    private CommandTableView owner;

    SendAction(CommandTableView owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        ModbusCommand command = (ModbusCommand) owner.selectionModel.getValue();

        // With no row selected the click does nothing. The cast expects the selection to hold a
        // ModbusCommand.
        if (command != null)
            owner.sendCommand(command);
    }
}
