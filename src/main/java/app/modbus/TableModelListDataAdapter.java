package app.modbus;

import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

/**
 * List data listener that forwards change notifications to a
 * CommandTableModel.
 */
final class TableModelListDataAdapter implements ListDataListener {
    private CommandTableModel tableModel;

    /**
     * Initialise a new instance
     *
     * @param tableModel
     *            The CommandTableModel instance
     * @param tableView
     *            The table view
     */
    TableModelListDataAdapter(CommandTableModel tableModel,
            CommandTableView tableView) {
        // Only the table model is kept. The view argument is not stored.
        this.tableModel = tableModel;
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * javax.swing.event.ListDataListener#contentsChanged(javax.swing.event.
     * ListDataEvent)
     */
    @Override
    public void contentsChanged(ListDataEvent ev) {
        int index0 = ev.getIndex0();
        int index1 = ev.getIndex1();
        // Events whose indices are both negative are ignored.
        if ((index0 >= 0) || (index1 >= 0)) {
            // An index0 of -1 with an index1 of 0 marks a whole-list change, as sent by
            // CommandFactory.finish, so the whole table is refreshed. Otherwise rows
            // index0..index1 are updated.
            if ((index0 < 0) && (index1 == 0)) {
                tableModel.fireTableDataChanged();
            } else {
                tableModel.fireTableRowsUpdated(index0, index1);
            }
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * javax.swing.event.ListDataListener#intervalAdded(javax.swing.event.
     * ListDataEvent)
     */
    @Override
    public void intervalAdded(ListDataEvent ev) {
        // List indices are passed through unchanged, so table rows must correspond one to one with
        // list entries.
        tableModel.fireTableRowsInserted(ev.getIndex0(),
                ev.getIndex1());
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * javax.swing.event.ListDataListener#intervalRemoved(javax.swing.event.
     * ListDataEvent)
     */
    @Override
    public void intervalRemoved(ListDataEvent ev) {
        tableModel.fireTableRowsDeleted(ev.getIndex0(),
                ev.getIndex1());
    }
}
