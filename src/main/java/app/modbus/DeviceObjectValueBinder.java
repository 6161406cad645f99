package app.modbus;

import xml.ValueListener;

/**
 * Binder to the Value Entry Element.
 */

final class DeviceObjectValueBinder implements ValueListener
{
    /**
     * The object parser whose value field holds this text until the object element ends.
     */
    private DeviceIdObjectParser owner;

////////////////////////////////////////////////////////////////////////

    DeviceObjectValueBinder(DeviceIdObjectParser owner)
    {
        this.owner = owner;
    }

////////////////////////////////////////////////////////////////////////

    /**
     * Bind the value entry value to the element.
     *
     * @param   value   the entry value
     */

    @Override
    public void accept(Object value)
    {
        // The entry string is stored as given. The value must be a String, or the cast throws
        // ClassCastException.
        String newValue = (String)value;
        // The stored text reaches the objects only if the entry has an id.
        owner.value = newValue;
    }
}
