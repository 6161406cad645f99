package app.modbus;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Renderer of the command table cells: a failed result is shown in red.
 */
@SuppressWarnings("serial")
final class CommandTableCellRenderer extends DefaultTableCellRenderer {
    private CommandTableView owner;

    CommandTableCellRenderer(CommandTableView owner) {
        this.owner = owner;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value,
            boolean isSelected, boolean hasFocus, int row, int column) {
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        // Only the result column in test mode turns red.
        boolean failed = owner.testMode && (column == 2) && "Fail".equals(value);
        // One renderer serves every cell, so the colour must be set again on each call.
        if (failed)
            setForeground(Color.RED);
        else
            setForeground(isSelected ? table.getSelectionForeground() : table.getForeground());
        return this;
    }
}
