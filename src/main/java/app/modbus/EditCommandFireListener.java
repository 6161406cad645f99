package app.modbus;

import event.ChangeEvent;
import event.ChangeListener;

/**
 * Listener to fire a change event through a test statement execution context.
 */

final class EditCommandFireListener implements ChangeListener
{
    /**
     * Status panel changes reach this tab's own listeners as a non-adjusting event with the tab as
     * source.
     */
    private EditCommandPanel owner;

////////////////////////////////////////////////////////////////////////

    EditCommandFireListener(EditCommandPanel owner)
    {
        this.owner = owner;
    }

////////////////////////////////////////////////////////////////////////

    /**
     * Handle change event.
     *
     * @param   ev  change event
     */

    @Override
    public void stateChanged(ChangeEvent ev)
    {
        // The incoming event is discarded, and the owner fires its own change notification.
        owner.fireChanged();
    }
}
