package help.ui;

/**
 * Base of table cell renderers.
 * @see CellRenderer
 */
public class CellRendererBase extends CellRenderer {
}
