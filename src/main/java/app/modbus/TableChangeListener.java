package app.modbus;

import event.ChangeEvent;
import event.ChangeListener;

/**
 * Listener to update table when underlying table changes.
 */

final class TableChangeListener implements ChangeListener
{
    private CommandTableView owner;

////////////////////////////////////////////////////////////////////////

    TableChangeListener(CommandTableView owner, CommandList changes)
    {
        this.owner = owner;
    }

////////////////////////////////////////////////////////////////////////

    /**
     * Handle changes to the underlying table.
     *
     * @param   ev  change event
     */

    @Override
    public void stateChanged(ChangeEvent ev)
    {
        // Any change refreshes the whole table model. The event content is not inspected.
        owner.model.fireTableDataChanged();
    }
}
