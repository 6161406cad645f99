package app.modbus;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Moves the commands being moved to just above the selected row.
 */
@SuppressWarnings("serial")
final class MoveBeforeAction extends AbstractAction {
    private CommandTableView view;

    MoveBeforeAction(CommandTableView view, String name) {
        super(name);
        this.view = view;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        int n;
        // Does nothing when no row is selected (-1).
        if ((n = view.table.getSelectedRow()) >= 0) {
            // The index is the gap above the selected row, so row 0 moves the commands to the top.
            view.moveTo(n);
        }
    }
}
