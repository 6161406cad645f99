package app.modbus;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Clears the command form and the current command.
 */
final class ClearActionListener implements ActionListener {
    private DefineCommandPanel owner;

    /**
     * Initialise a new instance
     *
     * @param owner
     *            The DefineCommandPanel to call back to
     */
    ClearActionListener(DefineCommandPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent ev) {
        // The form is cleared first. Then the current command is set to null, leaving no command
        // selected.
        owner.commandForm.clear();
        owner.currentCommand.setCommand(null);
    }
}
