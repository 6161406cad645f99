package app.modbus;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.KeyEvent;
import java.util.ArrayList;

import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;

import event.EventThread;
import event.ListenerList;
import help.ui.CellRenderer;
import help.ui.CellValidator;
import help.ui.GridTable;
import help.ui.UiUtil;
import help.ui.StatusReporter;
import help.ui.TextCellEditor;
import modbus.DeviceIdObjects;
import uk.co.norrotec.util.ValueException;

/**
 * Panel showing a three-column table for a DeviceIdObjects. Editable cells are validated through
 * validateCell.
 */
public class TableEditorPanel extends JPanel implements CellValidator
{
	private final DeviceIdTableModel model;

	final JTable table;
	DeviceIdObjects data;
	final boolean editable;
	final ListenerList listeners;
	private final StatusReporter callbacks;
	int selectedIndex;
	boolean enabled;

	public TableEditorPanel (DeviceIdObjects data,
							 String noDataMessage,
							 boolean editable,
							 StatusReporter callbacks,
							 int numVisibleRows)
	{
		this.data = data;
		this.editable = editable;
		this.callbacks = callbacks;

		listeners = new ListenerList ();
		model = new DeviceIdTableModel (this);
		table = new GridTable ();
		table.setSelectionMode (ListSelectionModel.SINGLE_SELECTION);
		enabled = true;
		// -1 means that no row is selected.
		selectedIndex = -1;

		// Make the ENTER key move to the next column

		InputMap inputMap;

		// Bound on the ancestor-of-focused map so Enter is also caught while a cell editor
		// component has focus.
		inputMap =
			table.getInputMap (JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		inputMap.put (KeyStroke.getKeyStroke (KeyEvent.VK_ENTER, 0, false),
					  "selectNextColumn");

		// Set up the table

		table.setRowSelectionAllowed (false);
		table.setModel (model);
		// Must follow setModel, because the columns are read from the column model. At least three
		// columns are assumed.
		configureColumns ();
		// The viewport is sized to show numVisibleRows rows.
		table.setPreferredScrollableViewportSize (
			new Dimension (350, numVisibleRows * table.getRowHeight ()));

		// Construct the table panel

		setLayout (new BorderLayout ());
		add (new JScrollPane (table, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
			ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER), BorderLayout.CENTER);

		// Register a selection listener

		table.getSelectionModel ().addListSelectionListener (
			new TableSelectionListener (this));
	} // TableEditorPanel

	/**
	 * Negative values give an empty string. Otherwise the result has at least two lowercase hex
	 * digits, e.g. 10 gives "0a" and 300 gives "12c".
	 */
	public static String formatHex (int value)
	{
		if (value < 0)
			return "";
		return String.format ("%02x", value);
	} // formatHex

	/**
	 * On the last character the value is accepted without being stored. Otherwise it is written
	 * into the model; if the model rejects it, the error appears in the status bar and null is
	 * returned.
	 */
	public String validateCell (String value,
								int row,
								int col,
								boolean isLastChar)
	{
		if (isLastChar)
		{
			callbacks.clear ();
			return value;
		} // if

		try
		{
			model.setCellValue (value, row, col);
			callbacks.clear ();
		} // try
		catch (ValueException ex)
		{
			callbacks.showError (ex);
			return null;
		} // catch

		return value;
	} // validateCell

	private void configureColumns ()
	{
		int i;

		for (i = 0;
			 i < 3;
			 i++)
		{
			TableColumn column;

			column = table.getColumnModel ().getColumn (i);

			// Set the cell renderer

			CellRenderer renderer;

			renderer = new CellRenderer ();
			column.setCellRenderer (renderer);
			// Column 0 is a centred column four characters wide and never gets an editor. Columns
			// 1 and 2 get a text editor only when editable is set.
			if (i == 0)
			{
				renderer.setHorizontalAlignment (SwingConstants.CENTER);
				column.setMaxWidth (UiUtil.charWidth (4));
			} // if
			else
			{
				TextCellEditor editor;

				if (editable)
				{
					// Set the cell editor for all columns except the first

					editor = new TextCellEditor (listeners);
					editor.setValidator (this);
					column.setCellEditor (editor);
				} // if
			} // else
		} // for i
	} // configureColumns

	/**
	 * Determine the data that this panel is editing or viewing.
	 *
	 * @return The data. This can be <code>null</code>
	 */
	final DeviceIdObjects getData ()
	{
		return data;
	} // getData

	/**
	 * Change the data that this panel is editing or viewing.
	 *
	 * @param data The new data
	 */
	final void setData (DeviceIdObjects data)
	{
		// Verify that it's safe to call Swing code

		EventThread.check ();

		TableCellEditor editor;

		// Cancel any edits in progress

		if ((editor = table.getCellEditor ()) != null)
			editor.cancelCellEditing ();

		this.data = data;
		selectedIndex = -1;

		// Update the table

		int id;
		ArrayList indices;

		model.fireTableDataChanged ();

		// Returns early if selectedIndex became 0 while the table was being refreshed.
		if (selectedIndex == 0)
			return;

		// Try to select the row for id 0

		indices = (data == null) ? new ArrayList () : data.getIds ();
		// indexOf(0) autoboxes to Integer 0, so it matches a list element equal to 0. id becomes
		// that element's row, or -1.
		if ((id = indices.indexOf (0)) < 0)
		{
			selectedIndex = -1;

			// Clear the selection

			id = table.getSelectedRow ();
			table.getSelectionModel ().removeSelectionInterval (id, id);
		} // if
		else
		{
			// Select the row for id 0

			selectedIndex = 0;

			table.getSelectionModel ().setSelectionInterval (id, id);
			// Scrolls so that the newly selected row is visible.
			table.scrollRectToVisible (table.getCellRect (id, 0, true));
		} // else
	} // setData

	@Override
	public void setEnabled (boolean value)
	{
		// The flag is kept alongside the component's own enabled state.
		enabled = value;
		super.setEnabled (value);
	} // setEnabled

} // TableEditorPanel
