/*
 * Shows two device id object sets side by side in a five-column table. buildRows merges the two id
 * lists into comparison rows, a ResultTableModel built on this panel backs the table, and one
 * status renderer draws every column. Replacing either side rebuilds all rows and tells the model
 * its data changed.
 */
package app.modbus;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.ArrayList;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.TableColumn;

import help.ui.GridTable;
import help.ui.UiUtil;
import modbus.DeviceIdObjects;

/**
 * Panel comparing the register names and values of two register sets.
 */
public class RegisterComparePanel extends JPanel {
    private final JTable table;
    private final ResultTableModel tableModel;
    private DeviceIdObjects leftRegisters;
    private DeviceIdObjects rightRegisters;
    /**
     * RegisterCompareRow rows, fully replaced by each buildRows call.
     */
    ArrayList rows;

    /**
     * Sets up data structures for the two sides, and prepares the GUI
     * component.
     * 
     * @param leftRegisters registers shown on the left
     * @param rightRegisters registers shown on the right
     */
    public RegisterComparePanel(DeviceIdObjects leftRegisters,
                                DeviceIdObjects rightRegisters,
                                String excluded) {
        this.leftRegisters = leftRegisters;
        this.rightRegisters = rightRegisters;
        // buildRows runs before the model is created, so rows is already set once the model
        // exists.
        buildRows();
        tableModel = new ResultTableModel(this);
        table = new GridTable();
        table.setModel(tableModel);
        table.setRowSelectionAllowed(false);
        // Columns are configured after setModel because JTable creates its column model from the
        // table model.
        buildColumns();
        table.setPreferredScrollableViewportSize(new Dimension(350, 100));
        setLayout(new BorderLayout());
        add(new JScrollPane(table, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                            JScrollPane.HORIZONTAL_SCROLLBAR_NEVER),
            BorderLayout.CENTER);
    }

    private void buildColumns() {
        final StatusCellRenderer renderer;

        renderer = new StatusCellRenderer(this);
        // Columns 0 to 4 are touched, so the model must have at least five. Columns 0 and 4 are
        // capped at four and six character widths; the others share the remaining space.
        for (int i = 0; i < 5; i++) {
            final TableColumn column;

            column = table.getColumnModel().getColumn(i);
            column.setCellRenderer(renderer);
            switch (i) {
            case 0:
                column.setMaxWidth(UiUtil.charWidth(4));
                column.setPreferredWidth(UiUtil.charWidth(4));
                break;
            case 4:
                column.setMaxWidth(UiUtil.charWidth(6));
                column.setPreferredWidth(UiUtil.charWidth(6));
                break;
            }
        }
    }

    /**
     * Walks through the two address lists in parallel.
     */
    private void buildRows() {
        ArrayList leftAddresses;
        ArrayList rightAddresses;
        int left;
        int right;

        rows = new ArrayList();
        leftAddresses = leftRegisters.getIds();
        rightAddresses = rightRegisters.getIds();
        // The lists are merged as ascending id sequences. 1000 marks an exhausted list, so the
        // merge works only while ids stay below 1000. For example, left ids 1,3 and right ids 1,2
        // give row 1 compared, then 2 as EXTRA, then 3 as MISSING.
        left = right = 0;
        while ((left < leftAddresses.size())
               || (right < rightAddresses.size())) {
            int leftIndex;
            int rightIndex;

            leftIndex = left < leftAddresses.size() ? ((Integer)leftAddresses.get(left)).intValue() : 1000;
            rightIndex = right < rightAddresses.size() ? ((Integer)rightAddresses.get(right)).intValue() : 1000;
            assert !((leftIndex == 1000) && (rightIndex == 1000)) : leftIndex
                                                                    + " "
                                                                    + rightIndex;
            // For equal ids the values are compared with equals, giving NONE when they match and
            // WRONG otherwise; both cursors then advance.
            if (leftIndex == rightIndex) {
                CompareResult result;

                result = leftRegisters.getValue(leftIndex).equals(rightRegisters.getValue(rightIndex)) ? CompareResult.NONE : CompareResult.WRONG;
                rows.add(new RegisterCompareRow(leftIndex,
                                               leftRegisters.getName(leftIndex),
                                               leftRegisters.getValue(leftIndex),
                                               rightRegisters.getValue(rightIndex),
                                               result));
                left++;
                right++;
            }
            else if (leftIndex < rightIndex) {
                assert leftIndex != 1000;
                rows.add(new RegisterCompareRow(leftIndex,
                                               leftRegisters.getName(leftIndex),
                                               leftRegisters.getValue(leftIndex),
                                               "",
                                               CompareResult.MISSING));
                left++;
            }
            else {
                assert rightIndex != 1000;
                rows.add(new RegisterCompareRow(rightIndex,
                                               rightRegisters.getName(rightIndex),
                                               "",
                                               rightRegisters.getValue(rightIndex),
                                               CompareResult.EXTRA));
                right++;
            }
        }
    }

    /**
     * Replacing a side rebuilds every row and fires a full data change, because rows may be added
     * or removed anywhere.
     */
    final void setRightRegisters(DeviceIdObjects rightRegisters) {
        this.rightRegisters = rightRegisters;
        buildRows();
        tableModel.fireTableDataChanged();
    }

    final void setLeftRegisters(DeviceIdObjects leftRegisters) {
        this.leftRegisters = leftRegisters;
        buildRows();
        tableModel.fireTableDataChanged();
    }

    /**
     * @return the index as two hex digits, or an empty string if the index is
     * negative
     */
    public static String formatIndex(final int index) {
        // Negative indexes give an empty string. Others give at least two lowercase hex digits: 10
        // gives 0a, and 300 gives 12c.
        if (index < 0)
            return "";
        return String.format("%02x", index);
    }
}
