package app.modbus;

import event.ChangeEvent;
import event.ChangeListener;
import uk.co.norrotec.util.ValueType;

/**
 * Listener to the data type field of the read holding registers panel.
 */
final class DataTypeChangeListener implements ChangeListener
{
    /**
     * The panel whose formatField value, a ValueType, is passed to its register reader.
     */
    private ReadHoldingRegistersPanel owner;

    DataTypeChangeListener(ReadHoldingRegistersPanel owner)
    {
        this.owner = owner;
    }

    @Override
    public void stateChanged(ChangeEvent event)
    {
        // The table takes the new type only once the change is final; the event is forwarded
        // either way.
        if (!event.isAdjusting())
            owner.registerReader.setDataType((ValueType)owner.formatField.getValue());
        owner.changeListeners.fire(event);
    }
}
