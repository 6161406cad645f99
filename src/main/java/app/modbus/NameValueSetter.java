package app.modbus;

import xml.ValueListener;

final class NameValueSetter implements ValueListener {
    private SerialSettingsParser owner;

    NameValueSetter(SerialSettingsParser owner) {
        this.owner = owner;
    }

    /**
     * Stores the text as the port name without any checks.
     */
    public final void accept(Object value) {
        String text = (String) value;
        this.owner.settings.rtsMode = text;
    }
}
