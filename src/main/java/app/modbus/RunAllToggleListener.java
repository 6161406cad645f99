package app.modbus;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action listener for the toggle button of the command table view
 * 
 */
final class RunAllToggleListener implements ActionListener {
    private CommandTableView rtv;

    /**
     * Constructor
     * 
     * @param v
     *            command table view which the listener serves
     */
    RunAllToggleListener(CommandTableView v) {
        this.rtv = v;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Swing has already changed the button's state when the action fires, so this is the new
        // state.
        if (this.rtv.toggleButton.isSelected()) {
            // Selecting on an empty table is reverted so the button never shows on with nothing to
            // act on.
            if (this.rtv.commandModel.size() != 0) {
                this.rtv.toggleOn = true;
                // Run the commands once the toggle is on; clearing it stops the run.
                this.rtv.runCommands(false);
            } else {
                // Nothing to work on, so undo the selection
                this.rtv.toggleButton
                    .setSelected(false);
            }
        } else {
            // Clearing the flag does not interrupt the current command. The run loop checks the
            // flag before each next command.
            this.rtv.toggleOn = false;
        }
    }
}
