package help.ui;

import javax.swing.JTable;
import javax.swing.table.TableModel;

/**
 * A table with the library's defaults: a grid, fixed column order, and editing that starts on a
 * key press and ends when the table loses focus.
 */
public class GridTable extends JTable {

	public GridTable() {
		setup();
	}

	public GridTable(TableModel model) {
		super(model);
		setup();
	}

	private void setup() {
		setShowGrid(true);
		// Typing into a cell moves the focus into the cell editor, so the key goes to the editor.
		setSurrendersFocusOnKeystroke(true);
		// Editing stops when the table loses the focus.
		putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
		// Columns stay in model order.
		getTableHeader().setReorderingAllowed(false);
	}
}
