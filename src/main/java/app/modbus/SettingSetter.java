package app.modbus;

import uk.co.norrotec.util.Variable;
import xml.ValueListener;

/**
 * Stores a value read from the configuration file in one setting.
 */
final class SettingSetter implements ValueListener
{
    private final Variable setting;

    SettingSetter(Variable setting)
    {
        this.setting = setting;
    }

    @Override
    public void accept(Object value)
    {
        // The value is passed on untyped; the node that calls this decides its type.
        setting.setValue(value);
    }
}
