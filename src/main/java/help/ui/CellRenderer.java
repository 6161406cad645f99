package help.ui;

import javax.swing.table.DefaultTableCellRenderer;

/**
 * The table cell renderer of the library. getTableCellRendererComponent returns the renderer
 * itself, so subclasses can style the returned component.
 */
public class CellRenderer extends DefaultTableCellRenderer {

	/**
	 * Sets nothing of its own; it works as DefaultTableCellRenderer does.
	 */
	public CellRenderer() {
	}
}
