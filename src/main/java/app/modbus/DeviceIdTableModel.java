/*
 * Table model that shows the owner panel's device identification entries in three string columns:
 * hex id, name and value. There is one row per id in owner.data.getIds(). Edits go through
 * setCellValue, which looks up the row's id, updates the name or value only when it differs, and
 * fires a ChangeEvent to the owner's listeners.
 */
package app.modbus;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import javax.swing.table.AbstractTableModel;

import event.ChangeEvent;
import uk.co.norrotec.util.ValueException;

final class DeviceIdTableModel extends AbstractTableModel {
	private TableEditorPanel owner;

	DeviceIdTableModel(TableEditorPanel owner) {
		super();
		this.owner = owner;
	}

	public final int getColumnCount() {
		return 3;
	}

	public final int getRowCount() {
		// With no data loaded the table is empty, rather than throwing on null.
		return (owner.data == null) ? 0 : owner.data.getIds().size();
	}

	@Override
	public final void setValueAt(Object value, int row, int column) {
		try {
			setCellValue((String)value, row, column);
		} catch (ValueException e) {
			// setValueAt cannot declare a checked exception, so a rejected value is wrapped in
			// IllegalStateException.
			throw new IllegalStateException(e);
		}
	}

	final void setCellValue(String value, int row, int column)
			throws ValueException {
		ArrayList items = owner.data.getIds();
		// Rows map to ids by position; for example, row 2 shows whichever id is third in getIds().
		int index = ((Integer)items.get(row)).intValue();

		switch (column) {
			case 1:
				// Name column
				if (!value.equals(owner.data
						.getName(index))) {
					owner.data.setName(
							index, value);
					owner.listeners
							.fire(new ChangeEvent(
							this));
				}
				break;

			case 2:
				// Value column
				if (value.equals(owner.data
						.getValue(index))) {
					break;
				}
				try {
					byte[] bytes = value.getBytes("UTF-8");

					// The limit counts encoded bytes, not characters: 200 characters of a two-byte
					// UTF-8 script give 400 bytes and are rejected.
					if (bytes.length > 255) {
						throw new ValueException(
								"Value too long: must be < 256 characters");
					}
				} catch (UnsupportedEncodingException e) {
					// Every Java platform must support UTF-8, so this branch cannot be reached.
					throw new AssertionError("Unreachable");
				}
				owner.data.setValue(index,
						value);
				owner.listeners
						.fire(new ChangeEvent(
						this));
				break;
		}
	}

	@Override
	public final String getColumnName(int column) {
		switch (column) {
		case 0:
			return "ID";

		case 1:
			return "Name";

		case 2:
			return "Value";
		}
		return "";
	}

	@Override
	public final Class getColumnClass(int column) {
		return String.class;
	}

	@Override
	public final boolean isCellEditable(int row, int column) {
		// The ID column is never editable; the other columns are editable only while the owner is
		// both enabled and editable.
		return owner.enabled && owner.editable && column != 0;
	}

	public final Object getValueAt(int row, int column) {
		ArrayList items = owner.data.getIds();
		int index = ((Integer)items.get(row)).intValue();

		switch (column) {
		case 0:
			return TableEditorPanel.formatHex(index);

		case 1:
			return owner.data.getName(index);

		case 2:
			return owner.data.getValue(index);
		}
		throw new AssertionError("Unreachable");
	}
}
