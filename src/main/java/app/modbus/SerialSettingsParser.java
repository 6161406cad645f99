/*
 * Reads serial port settings from a settings element into a shared SerialSettings object. getChild
 * gives each known child element a string node and a setter listener bound to this parser. All
 * elements but the port are limited to the value lists of SerialSettings. finish notifies the
 * settings' listeners once reading is done.
 */
package app.modbus;

import xml.SettingsNode;
import xml.StringNode;

final class SerialSettingsParser extends SettingsNode {
    final SerialSettings settings;
    final boolean enabled;
    final uk.co.norrotec.util.Reporter listener;

    SerialSettingsParser(SerialSettings settings, boolean enabled, uk.co.norrotec.util.Reporter listener) {
        this.settings = settings;
        this.enabled = enabled;
        this.listener = listener;
    }

    @Override
    public SettingsNode getChild(String name) {
        // The port name is not checked against a list.
        if (name.equals("port")) return new StringNode(new PortSelector(this));
        if (name.equals("speed"))
            return new StringNode(SerialSettings.baudRates, new SerialBaudRateSetter(this));
        if (name.equals("parity"))
            return new StringNode(SerialSettings.parityValues, new ParityBinder(this));
        if (name.equals("databits"))
            return new StringNode(SerialSettings.dataBitsValues, new SerialDataBitsSetter(this));
        if (name.equals("stopbits"))
            return new StringNode(SerialSettings.stopBitsValues, new StopBitsBinding(this));
        if (name.equals("rts"))
            return new StringNode(SerialSettings.rtsModes, new RtsModeSetter(this));
        // Unknown element names get no node.
        return null;
    }

    @Override
    public void finish() {
        // Finishing this node tells the listeners of the shared SerialSettings that the values
        // read into it have changed.
        this.settings.notifyChanged();
    }

}
