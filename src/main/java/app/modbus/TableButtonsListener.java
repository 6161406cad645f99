package app.modbus;

import event.ChangeEvent;
import event.ChangeListener;

/**
 * Listener to pass model changes to the table view.
 */

final class TableButtonsListener implements ChangeListener
{
    private RegisterTableView owner;

    TableButtonsListener(RegisterTableView owner)
    {
        this.owner = owner;
    }

    @Override
    public void stateChanged(ChangeEvent ev)
    {
        // Every model change is passed on to the view, whatever the event.
        owner.fireChanged();
    }
}
