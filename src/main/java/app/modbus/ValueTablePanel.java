/*
 * Panel that shows a ValueTableModel in a scrolling grid with an optional label and checks cell
 * edits against the model. Columns after the first get a TextCellEditor that fires this panel's
 * listener list and uses this panel as its validator. validateCell therefore parses each committed
 * edit through the model and shows or clears errors on the reporter. isDataValid and clear are
 * built on stopEditing and cancelEditing.
 */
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

public final class ValueTablePanel extends JPanel implements CellValidator {
	
	private final JTable table;
	private final ValueTableModel model;
	private final StatusReporter reporter;
	private final JLabel label;
	private final event.ListenerList listeners;

	
	public ValueTablePanel(
			String label,
			ValueTableModel model,
			StatusReporter reporter,
			int rows) {
		JScrollPane scrollPane;
		HighlightRenderer renderer;
		TableColumn column;
		TableCellEditor editor;
		int columnCount;
		int columnWidth;
		int totalWidth;

		this.model = model;
		this.reporter = reporter;
		listeners = new event.ListenerList();
		totalWidth = 0;
		table = new GridTable();
		table.setRowSelectionAllowed(false);
		table.setModel(model);
		columnCount = model.getColumnCount();
		// One right-aligned renderer is shared by all columns.
		renderer = new HighlightRenderer(this, model);
		renderer.setHorizontalAlignment(JLabel.RIGHT);
		for (int i = 0; i < columnCount; i++) {
			columnWidth = model.getColumnWidth(i);
			totalWidth += columnWidth;
			column = table.getColumnModel().getColumn(i);
			column.setPreferredWidth(columnWidth);
			column.setCellRenderer(renderer);
			// Column 0 gets no TextCellEditor; every other column gets its own editor instance.
			if (i != 0) {
				editor = new TextCellEditor(listeners);
				((TextCellEditor)editor).setValidator(this);
				column.setCellEditor(editor);
			}
		}
		// The width is the sum of the model's column widths, and the height fits the given row
		// count. For example, 10 rows at a row height of 16 ask for 160 pixels.
		table.setPreferredScrollableViewportSize(
				new Dimension(
						totalWidth,
						rows * table.getRowHeight()));
		setLayout(new BorderLayout());
		if (label != null) {
			this.label = new JLabel(label + ":");
			add(this.label, BorderLayout.NORTH);
			// setLabelFor makes the label's mnemonic move focus to the table.
			this.label.setLabelFor(table);
		} else
			this.label = null;
		// With no horizontal scrollbar, the summed column widths must fit the view.
		scrollPane = new JScrollPane(table,
				JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
				JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		add(scrollPane, BorderLayout.CENTER);
	}
	
	@Override
	public final void setEnabled(boolean enabled) {
		if (label != null)
			label.setEnabled(enabled);
		table.setEnabled(enabled);
	}
	
	//
	// Implement CellValidator
	//
	public final void setMnemonic(int mnemonic) {
		if (label != null)
			label.setDisplayedMnemonic(mnemonic);
	}
	
	public final String validateCell(
		String text,
		int row,
		int column,
		boolean cancelled) {
		// A cancelled edit keeps the typed text and only clears any error being shown.
		if (cancelled) {
			reporter.clearError();
			return text;
		}
		try {
			// The text returned by the model replaces the typed text. On a ValueException the
			// error is shown and null is returned in place of text.
			text = model.parseValue(text, row, column);
			reporter.clearError();
		} catch (uk.co.norrotec.util.ValueException e) {
			reporter.showError(e);
			return null;
		}
		return text;
	}

	public final boolean stopEditing() {
		TableCellEditor editor;
		
		// With no active editor there is nothing to stop, so the result counts as success.
		if ((editor = table.getCellEditor()) != null)
			return editor.stopCellEditing();
		return true;
	}

	public final void cancelEditing() {
		TableCellEditor editor;
		
		if ((editor = table.getCellEditor()) != null)
			editor.cancelCellEditing();
	}
	
	public final void addListener(event.ChangeListener listener) {
		listeners.addListener(listener);
	}

	public final void addChangeListener(event.ChangeListener listener) {
		addListener(listener);
	}

	/**
	 * The data is valid when no cell is being edited or the edit in progress is accepted.
	 */
	public final boolean isDataValid() {
		return stopEditing();
	}

	/**
	 * Drops any edit in progress; the model's values are reset by its owner.
	 */
	public final void clear() {
		cancelEditing();
	}
}
