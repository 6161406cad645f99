package app.modbus;

import event.ChangeEvent;
import event.ChangeListener;

/**
 * Listener that passes each change of the message bar on to the table view.
 */

final class TableMessageBarListener implements ChangeListener
{
    /**
     * The owner's fireChanged takes no event data, so the incoming event is dropped.
     */
    private CommandTableView owner;

    TableMessageBarListener(CommandTableView owner)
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
