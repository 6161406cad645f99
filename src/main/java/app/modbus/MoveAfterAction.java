package app.modbus;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Moves the commands being moved into the gap after the selected row.
 */
@SuppressWarnings("serial")
final class MoveAfterAction extends AbstractAction {
    private CommandTableView view;

    MoveAfterAction(CommandTableView view, String name) {
        super(name);
        this.view = view;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        int n;
        // Does nothing when no row is selected (-1); otherwise moves the commands directly below the
        // selection.
        if ((n = view.table.getSelectedRow()) >= 0) {
            // Row 3 selected gives moveTo(4); for the last row the index equals the row count.
            view.moveTo(n + 1);
        }
    }
}
