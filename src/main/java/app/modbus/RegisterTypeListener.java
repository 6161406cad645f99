/*
 * Reacts to changes of the data type field on the input registers panel. A settled change pushes
 * the new type into the register model and makes the panel editable.
 */
package app.modbus;

import event.ChangeEvent;
import event.ChangeListener;
import uk.co.norrotec.util.ValueType;

/**
 * Listener to register data type panel.
 */

final class RegisterTypeListener implements ChangeListener
{
    private ReadInputRegistersPanel owner;

////////////////////////////////////////////////////////////////////////

    RegisterTypeListener(ReadInputRegistersPanel owner)
    {
        this.owner = owner;
    }

////////////////////////////////////////////////////////////////////////

    @Override
    public void stateChanged(ChangeEvent ev)
    {
        // While the change is still adjusting, the model and editability stay as they are; only a
        // final value is applied.
        if (!ev.isAdjusting())
        {
            ValueType type = (ValueType)owner.typeField.getValue();
            owner.registerModel.setDataType(type);
            owner.setEditable(true);
        }

        // The event is forwarded in both cases, adjusting or not.
        owner.listeners.fire(ev);
    }
}
