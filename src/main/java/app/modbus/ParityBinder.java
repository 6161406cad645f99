package app.modbus;

import xml.ValueListener;

/**
 * Binder to a string value of serial port settings.
 */

final class ParityBinder implements ValueListener
{
    /**
     * The parity string goes to the settings being loaded by this parser; it is not checked here.
     */
    private SerialSettingsParser owner;

    ParityBinder(SerialSettingsParser owner)
    {
        this.owner = owner;
    }

    @Override
    public void accept(Object value)
    {
        // The string received is stored as the parity setting.
        String parity = (String)value;
        owner.settings.parity = parity;
    }
}
