package app.modbus;

import event.ChangeEvent;
import event.ChangeListener;

/**
 * Listener to the address field of the read coils panel.
 */
final class ReadCoilsAddressListener implements ChangeListener
{
    private ReadCoilsPanel owner;

    ReadCoilsAddressListener(ReadCoilsPanel owner)
    {
        this.owner = owner;
    }

    @Override
    public void stateChanged(ChangeEvent event)
    {
        // The start address is applied only once adjusting ends; listeners hear every event.
        if (!event.isAdjusting())
            owner.dataModel.setOffset(((Integer)owner.addressField.getValue()).intValue());
        // Fired after the offset update, so on a final change listeners see the model's new start
        // address.
        owner.listeners.fire(event);
    }
}
