package app.modbus;

import xml.ValueListener;

/**
 * Binds the parsed max PDU size to the settings held by the parser's owner, not the parser.
 */
final class MaxPduSettingSetter
        implements ValueListener {
    private SlaveSettingsParser owner;

    MaxPduSettingSetter(SlaveSettingsParser owner) {
        this.owner = owner;
    }

    public final void valueChanged(Object value) {
        // Pushes the value into the maximum PDU size setting, which may fire its own listeners.
        owner.owner.maxPdu.setValue((Integer)value);
    }

}
