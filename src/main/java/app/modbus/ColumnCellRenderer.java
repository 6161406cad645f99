/*
 * Colours and aligns cells of a table whose rows hold a label column followed by ten data columns.
 * Column 0 is a right-aligned label. Columns 1 to 10 are centred and drawn inactive past the end
 * of model.data; otherwise they use the normal background, or the error background where the value
 * differs from the expected one.
 */
package app.modbus;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

import help.ui.UiUtil;

final class ColumnCellRenderer extends DefaultTableCellRenderer {
    private DataTablePanel model;

    ColumnCellRenderer( DataTablePanel argModel ) {
        super();

        model = argModel;
    }

    @Override
    public Component getTableCellRendererComponent( JTable argTable,
            Object value, boolean argIsSelected, boolean argHasFocus,
            int argRow, int argColumn ) {

        // Get a cell component before setting its colour.

        Component comp = super.getTableCellRendererComponent( argTable, value,
                argIsSelected, argHasFocus, argRow, argColumn );

        // Determine the colour which we should now assign to this cell:
        // values that differ from the expected ones are highlighted.

        Color colour;

        // Row 2, column 3 maps to index 2*10+3-1 = 22; with 20 values that cell is drawn inactive.
        if ( argColumn == 0
                || argRow * 10 + argColumn - 1 >= model.data.length )
            colour = UiUtil.inactiveBackground;
        else {
            final DataTableModel tableModel = model.tableModel;
            final int index = argRow * 10 + argColumn - 1;
            boolean differs;
            // Without expected values nothing is highlighted; an index that lies inside only one
            // of the two arrays counts as a difference.
            if ( tableModel.data.expectedValues != null
                    && ( index < tableModel.data.data.length
                            || index < tableModel.data.expectedValues.length ) )
                differs = index >= tableModel.data.data.length
                        || index >= tableModel.data.expectedValues.length
                        || tableModel.data.data[index] != tableModel.data.expectedValues[index];
            else
                differs = false;
            colour = differs ? UiUtil.errorBackground : UiUtil.normalBackground;
        }
        comp.setBackground( colour );

        // Set the cell's alignment.

        ( (JLabel) comp )
                .setHorizontalAlignment( argColumn == 0 ? SwingConstants.RIGHT
                        : SwingConstants.CENTER );

        return comp;
    }
}
