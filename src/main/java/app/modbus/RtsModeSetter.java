package app.modbus;

import xml.ValueListener;

final class RtsModeSetter implements ValueListener {
    private SerialSettingsParser owner;

    RtsModeSetter(SerialSettingsParser owner) {
        this.owner = owner;
    }

    /**
     * Stores the text as the RTS mode without any checks.
     */
    public final void accept(Object value) {
        // A non-String value fails the cast with ClassCastException; null is stored as null.
        String text = (String) value;
        this.owner.settings.rtsMode = text;
    }
}
