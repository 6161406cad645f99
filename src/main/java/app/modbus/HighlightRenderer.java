/*
 * Renders a cell with the base renderer, then sets its background from the model: the highlight
 * colour where isDifferent marks the cell, otherwise the normal colour.
 */
package app.modbus;

import java.awt.Component;

import javax.swing.JTable;

import help.ui.CellRenderer;
import help.ui.Theme;

/** Renders cells with a highlight background where the model marks them. */
final class HighlightRenderer
        extends CellRenderer {
    private ValueTableModel highlights;

    HighlightRenderer(final ValueTablePanel owner,
            final ValueTableModel highlights) {
        this.highlights = highlights;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, 
            Object value, boolean isSelected, boolean hasFocus, 
            int row, int col) {
        final Component component = super.getTableCellRendererComponent(
                table, value, isSelected, hasFocus, row, col);
        // The normal colour is set too, so a highlight cannot carry over if the same component is
        // returned for the next cell.
        component.setBackground(highlights.isDifferent(row, col) ?
            Theme.HIGHLIGHT_COLOR :
            Theme.NORMAL_COLOR);

        return component;
    }
}
