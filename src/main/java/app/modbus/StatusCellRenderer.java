package app.modbus;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.SwingConstants;

import help.ui.CellRenderer;
import help.ui.Gui;

/**
 * Renders scan table cells, centring some columns and tinting rows by entry status.
 */
final class StatusCellRenderer extends CellRenderer {
	private RegisterComparePanel owner;

	StatusCellRenderer(RegisterComparePanel owner) {
		this.owner = owner;
	}

	@Override
	public Component getTableCellRendererComponent(
		JTable table,
		Object value,
		boolean isSelected,
		boolean hasFocus,
		int viewRow,
		int viewColumn
	) {
		Component c = super
			.getTableCellRendererComponent(
				table,
				value,
				isSelected,
				hasFocus,
				viewRow,
				viewColumn
			);
		// The base renderer returns itself, so colour and alignment changes here apply to the
		// returned component.
		assert c == this;
		// set alignment based on the column
		switch (viewColumn) {
		case 0:
		case 4:
			setHorizontalAlignment(SwingConstants.CENTER);
			break;
		default:
			setHorizontalAlignment(SwingConstants.LEFT);
			break;
		}
		// The view row is used directly as the index into rows, so this relies on the table
		// view not being sorted or filtered.
		RegisterCompareRow entry = (RegisterCompareRow) owner.rows.get(viewRow);
		boolean error = false;
		switch (entry.type) {
		case MISSING:
		case EXTRA:
			error = true;
			break;
		case WRONG:
			// Wrong entries are tinted only in columns 3 and 4; their other cells keep the normal
			// background.
			switch (viewColumn) {
			case 3:
			case 4:
				error = true;
				break;
			default:
				error = false;
				break;
			}
			break;
		case NONE:
			error = false;
			break;
		}
		if (error) {
			c.setBackground(Gui.errorBackground);
		} else {
			c.setBackground(Gui.normalBackground);
		}
		return c;
	}
}
