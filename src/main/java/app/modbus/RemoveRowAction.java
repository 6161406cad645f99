/*
 * Removes the command at the selected row of the command table view when the action fires.
 */
package app.modbus;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class RemoveRowAction extends AbstractAction {
    private CommandTableView editor;

    RemoveRowAction(CommandTableView editor, String caption) {
        super(caption);
        this.editor = editor;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        int selectedRow = this.editor.table.getSelectedRow();

        // getSelectedRow returns -1 with no selection, and then nothing is removed.
        if (selectedRow >= 0) this.editor.commandModel.remove(this.editor.commandModel.getAt(selectedRow));
    }
}
