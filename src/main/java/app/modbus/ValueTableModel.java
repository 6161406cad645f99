/*
 * Base table model with an Address column and either one Value column or Expected and Actual
 * columns. Subclasses supply the parsing and the difference check, and only the second column can
 * be edited.
 */
package app.modbus;

import help.ui.SwingUtil;
import uk.co.norrotec.util.ValueException;

import javax.swing.table.AbstractTableModel;

public abstract class ValueTableModel extends AbstractTableModel {
	private final boolean editable;
	protected final boolean hasExpected;

	public ValueTableModel(final boolean anEditable,
			final boolean hasExpected) {
		super();
		editable = anEditable;
		this.hasExpected = hasExpected;
	}

	@Override
	public int getColumnCount() {
		return hasExpected ? 3 : 2;
	}

	@Override
	public String getColumnName(final int column) {
		switch (column) {
		case 0:
			return "Address";
		case 1:
			return hasExpected ? "Expected" : "Value";
		case 2:
			return "Actual";
		}
		// An unknown column index gets an empty header.
		return "";
	}

	/**
	 * With expected columns, both value columns take the wider of the "Expected" and "Actual"
	 * header widths, so they line up. Otherwise each column fits its own header.
	 */
	public int getColumnWidth(final int column) {
		if (column == 0)
			return SwingUtil.textWidth(getColumnName(column));
		else
			return hasExpected ? Math.max(
					SwingUtil.textWidth(getColumnName(1)),
					SwingUtil.textWidth(getColumnName(2)))
					: SwingUtil.textWidth(getColumnName(column));
	}

	@Override
	public Class getColumnClass(final int column) {
		return String.class;
	}

	public abstract String parseValue(String value, int row, int column)
			throws ValueException;

	@Override
	public boolean isCellEditable(final int row, final int column) {
		if (!editable)
			return false;
		if (column != 1)
			return false;
		return true;
	}

	public abstract boolean isDifferent(int row, int column);
}
