/*
 * Adapts the owner's command list to a read-only Swing table. The row count and each row's command
 * come from the owner's command list model, and the column count comes from the owner. Each row
 * shows the command's name, its description, and "Pass" or "Fail" from comparing the actual result
 * with the expected result. The constructor subscribes to the command list through an adapter so
 * that list changes can reach the table.
 */
package app.modbus;

import javax.swing.table.AbstractTableModel;

/** Table model for a list of commands. */
final class CommandTableModel
        extends AbstractTableModel {
    final CommandTableView owner;

    public CommandTableModel(final CommandTableView owner) {
        super();

        this.owner = owner;
        owner.commandModel.addListDataListener(new TableModelListDataAdapter(this, owner));
    }

    @Override
    public final int getColumnCount() {
        return owner.columnCount;
    }

    /**
     * Any index past the three named columns gets an empty header, so a column count above three
     * still renders.
     */
    @Override
    public final String getColumnName(int column) {
        // Column names
        switch(column) {
            case 0: 
                return "Name";
            case 1:  
                return "Command Type";
            case 2: 
                return "Result";
            default:
                return "";
        }
    }

    @Override
    public final Class getColumnClass(int column) {
        return String.class;
    }

    @Override
    public final int getRowCount() {
        return owner.commandModel.size();
    }

    @Override
    public final Object getValueAt(int row, int column) {
        // The row is used directly as an index into the list, so it must lie between zero and size
        // minus one.
        final ModbusCommand command = owner.commandModel.getAt(row);
        switch(column) {
            case 0:
                // Name
                return command.toString();
            case 1:
                // Command type
                return command.getDescription();
            case 2:
                // Result
                final CommandResult expected = command.getExpectedResult();
                final CommandResult actual = command.getActualResult();
                // A row passes only when the actual result equals the expected result.
                if (actual.equals(expected)) {
                    return "Pass";
                }
                else {
                    return "Fail";
                }
            default:
                return "";
            }
    }

    /**
     * No cell is ever editable, as isCellEditable shows, so a call here is treated as an illegal
     * state rather than ignored.
     */
    @Override
    public final void setValueAt(Object value, int row, int column) {
        throw new IllegalStateException();
    }

    @Override
    public final boolean isCellEditable(int row, int column) {
        return false;
    }
}
