/*
 * Takes a parsed boolean and stores it in the raw tracing setting, which is owned by the holder of
 * the slave settings parser.
 */
package app.modbus;

import xml.ValueListener;

/**
 * Binder to settings holder.
 */

final class RawTracingSettingSetter implements ValueListener
{
    private SlaveSettingsParser owner;

////////////////////////////////////////////////////////////////////////

    RawTracingSettingSetter(SlaveSettingsParser owner)
    {
        this.owner = owner;
    }

////////////////////////////////////////////////////////////////////////

    @Override
    public void accept(Object value)
    {
        Boolean newFlag = (Boolean)value;
        // The value goes through owner.owner, so it lands on the parser's holder and not on the
        // parser itself.
        owner.owner.rawTracing.setValue(newFlag);
    }
}
