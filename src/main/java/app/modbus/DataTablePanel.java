package app.modbus;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;

import help.ui.TextCellEditor;
import help.ui.CellValidator;
import help.ui.GridTable;
import help.ui.StatusReporter;
import help.ui.UiUtil;

/**
 * Table of data bytes in hex, ten bytes per row, for the custom and raw data commands. Bytes that
 * differ from the expected data, where some is set, are highlighted.
 */
public final class DataTablePanel extends JPanel implements CellValidator {

	/** The bytes shown; the table model reads and writes this array. */
	byte[] data;

	/** Bytes to compare with, or null when there is nothing to compare. */
	byte[] expectedValues;

	final boolean editable;
	final DataTableModel tableModel;

	private final JTable table;
	private final StatusReporter reporter;
	private final JLabel label;
	private final event.ListenerList listeners;

	/**
	 * @param title label above the table, or null for none
	 * @param count initial number of bytes
	 * @param editable whether the bytes can be edited
	 * @param reporter receives parse errors of edited cells
	 * @param rows number of visible rows
	 */
	public DataTablePanel(String title, int count, boolean editable,
			StatusReporter reporter, int rows) {
		ColumnCellRenderer renderer;
		TableColumn column;
		int totalWidth;

		this.data = new byte[count];
		this.expectedValues = null;
		this.editable = editable;
		this.reporter = reporter;
		listeners = new event.ListenerList();
		tableModel = new DataTableModel(this);
		table = new GridTable();
		table.setRowSelectionAllowed(false);
		table.setModel(tableModel);
		renderer = new ColumnCellRenderer(this);
		totalWidth = 0;
		// Column 0 holds the index of the row's first byte; the other ten hold one byte each.
		for (int i = 0; i < tableModel.getColumnCount(); i++) {
			// Column 0 gets room for five characters and each byte column three. totalWidth sums
			// them to give the viewport width below.
			int width = UiUtil.charWidth(i == 0 ? 5 : 3);
			totalWidth += width;
			column = table.getColumnModel().getColumn(i);
			column.setPreferredWidth(width);
			column.setCellRenderer(renderer);
			// Only the byte columns get the validating editor. Column 0 keeps the table's default.
			if (i != 0) {
				// Every editor gets the same listener list that addChangeListener fills.
				TextCellEditor editor = new TextCellEditor(listeners);
				editor.setValidator(this);
				column.setCellEditor(editor);
			}
		}
		// The viewport height is the given number of rows times the row height. For example, 4
		// rows of 16 pixels give 64 pixels.
		table.setPreferredScrollableViewportSize(
				new Dimension(totalWidth, rows * table.getRowHeight()));
		setLayout(new BorderLayout());
		if (title != null) {
			this.label = new JLabel(title + ":");
			add(this.label, BorderLayout.NORTH);
			this.label.setLabelFor(table);
		} else
			this.label = null;
		add(new JScrollPane(table,
				JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
				JScrollPane.HORIZONTAL_SCROLLBAR_NEVER), BorderLayout.CENTER);
	}

	@Override
	public final void setEnabled(boolean enabled) {
		if (label != null)
			label.setEnabled(enabled);
		table.setEnabled(enabled);
	}

	public final void setMnemonic(int mnemonic) {
		if (label != null)
			label.setDisplayedMnemonic(mnemonic);
	}

	/**
	 * The array is kept as given, so callers pass a copy when they keep their own.
	 */
	public final void setData(byte[] bytes) {
		// An open edit is dropped, not committed, before the array is replaced.
		cancelEditing();
		data = bytes;
		tableModel.fireTableDataChanged();
	}

	/**
	 * @return a copy of the bytes
	 */
	public final byte[] getData() {
		// Callers get a copy, so their changes do not reach the table.
		return data.clone();
	}

	public final byte[] getBytes() {
		return getData();
	}

	/**
	 * Sets every byte to 0, keeping the number of bytes.
	 */
	public final void clearData() {
		cancelEditing();
		// A new zeroed array of the same length. Any open edit is dropped first.
		data = new byte[data.length];
		tableModel.fireTableDataChanged();
	}

	/**
	 * Changes the number of bytes. The first bytes are kept and added bytes are 0.
	 */
	public final void resize(int count) {
		// An unchanged count does nothing, and does not even cancel an open edit. A negative count
		// throws NegativeArraySizeException.
		if (count != data.length) {
			byte[] newData = new byte[count];
			cancelEditing();
			// Going from 4 bytes to 6 keeps the 4 and adds two zeros. Going from 4 to 2 keeps the
			// first 2.
			System.arraycopy(data, 0, newData, 0, Math.min(count, data.length));
			data = newData;
			tableModel.fireTableDataChanged();
		}
	}

	public final void setCount(int count) {
		resize(count);
	}

	/**
	 * @param bytes the bytes to compare with, or null to compare with nothing
	 */
	public final void setExpectedData(byte[] bytes) {
		// The array is kept as given, not copied.
		expectedValues = bytes;
		tableModel.fireTableDataChanged();
	}

	/**
	 * Ends an edit in progress.
	 *
	 * @return false if the edited text is not accepted
	 */
	public final boolean commitEdit() {
		// True when no edit is open or when the open edit is accepted.
		return stopEditing();
	}

	public final boolean isDataValid() {
		return stopEditing();
	}

	//
	// Implement CellValidator
	//
	public final String validateCell(String text, int row, int column,
			boolean cancelled) {
		// A cancelled edit is not parsed. Its text is returned as is and any error shown is
		// cleared.
		if (cancelled) {
			reporter.clearError();
			return text;
		}
		try {
			// The text returned by the model replaces what was typed.
			text = tableModel.parseCell(text, row, column);
			reporter.clearError();
		} catch (uk.co.norrotec.util.ValueException e) {
			// Returning null rejects the edit while the error stays on display.
			reporter.showError(e);
			return null;
		}
		return text;
	}

	public final boolean stopEditing() {
		TableCellEditor editor;

		// With no edit open there is nothing to reject, so the result is true.
		if ((editor = table.getCellEditor()) != null)
			return editor.stopCellEditing();
		return true;
	}

	public final void cancelEditing() {
		TableCellEditor editor;

		if ((editor = table.getCellEditor()) != null)
			editor.cancelCellEditing();
	}

	public final void addChangeListener(event.ChangeListener listener) {
		listeners.addListener(listener);
	}
}
