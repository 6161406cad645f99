package app.modbus;

import event.ChangeEvent;
import event.ChangeListener;

/**
 * Listener to the count field of the read input registers panel.
 */
final class InputCountListener implements ChangeListener
{
    private ReadInputRegistersPanel owner;

    InputCountListener(ReadInputRegistersPanel owner)
    {
        this.owner = owner;
    }

    @Override
    public void stateChanged(ChangeEvent event)
    {
        // The table is resized only once the change is final; the event is forwarded either way.
        if (!event.isAdjusting())
            owner.registerModel.resize((Integer)owner.countField.getValue());
        // Fired after the resize, so listeners handling a final change see the table already at
        // the new size.
        owner.listeners.fire(event);
    }
}
