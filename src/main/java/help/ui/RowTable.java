package help.ui;

import javax.swing.table.TableModel;

/**
 * A table of rows.
 * @see GridTable
 */
public class RowTable extends GridTable {

	public RowTable(TableModel model) {
		super(model);
	}
}
