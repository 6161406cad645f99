/*
 * Shows a panel's byte array as a Swing table with ten hex cells per row, after a label column.
 * For column 1 or higher, cell (row, column) maps to index row*10+column-1. Cells past the array's
 * end show blank and can't be edited. Edits are parsed as hex 00..ff and written straight back
 * into the shared array.
 */
package app.modbus;

import javax.swing.table.AbstractTableModel;

import uk.co.norrotec.util.ValueException;

final class DataTableModel extends AbstractTableModel {
    final DataTablePanel data;

    private DataTableModel(DataTablePanel panel, byte marker) {
        this.data = panel;
    }

    public final int getColumnCount() {
        return 11;
    }

    public final int getRowCount() {
        // An empty array still gives one row. Otherwise the count is ceil(length/10); for example,
        // length 25 gives 24/10+1 = 3 rows, and length 20 gives 19/10+1 = 2.
        if (this.data.data.length == 0) {
            return 1;
        } else {
            int length = this.data.data.length;
            --length;
            return length / 10 + 1;
        }
    }

    /**
     * setValueAt can't declare a checked exception, so a ValueException from parsing is rethrown
     * wrapped in an IllegalStateException.
     */
    public final void setValueAt(Object value, int row, int column) {
        try {
            this.parseCell((String) value, row, column);
        } catch (ValueException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Column 0 is the label, and its text comes back unchanged. Example: row 2, column 4 writes
     * index 23, and the input " 1A" stores 26 and returns "1a".
     */
    final String parseCell(String text, int row, int column) throws ValueException {
        if (column == 0) {
            return text;
        } else {
            int index = row * 10 + column - 1;

            int parsed;
            try {
                // Negative numbers and numbers above ff are turned into a NumberFormatException,
                // so every kind of bad input ends in the same ValueException message.
                if ((parsed = Integer.parseInt(text.trim(), 16)) < 0 || parsed > 255) {
                    throw new NumberFormatException();
                }

                this.data.data[index] = (byte) parsed;
                return String.format("%02x", new Object[]{Integer.valueOf(parsed)});
            } catch (NumberFormatException e) {
                ValueException exception = new ValueException("Value must be hex number in range 00..ff");
                throw exception;
            }
        }
    }

    public final String getColumnName(int column) {
        return column == 0 ? "" : Integer.toString(column - 1);
    }

    public final Class getColumnClass(int column) {
        return String.class;
    }

    public final boolean isCellEditable(int row, int column) {
        return column == 0 ? false : this.data.editable && row * 10 + column - 1 < this.data.data.length;
    }

    public final Object getValueAt(int row, int column) {
        if (column == 0) {
            // Row 0's label is blank, and every other row shows the decimal index of its first
            // byte; for example, row 3 shows 30.
            return row == 0 ? "" : Integer.toString(row * 10);
        } else {
            int index;
            if ((index = row * 10 + column - 1) >= this.data.data.length) {
                return "";
            } else {
                byte cell = this.data.data[index];
                // Masking with 255 undoes sign extension, so the stored byte -1 is shown as ff and
                // not as a negative number.
                Object[] args = new Object[]{Integer.valueOf(cell & 255)};
                return String.format("%02x", args);
            }
        }
    }

    DataTableModel(DataTablePanel panel) {
        this(panel, (byte) 0);
    }
}
