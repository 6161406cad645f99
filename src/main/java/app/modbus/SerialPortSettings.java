package app.modbus;

import config.ChoiceSettingNode;
import config.SettingsNode;

/**
 * Settings node for a serial port. Each named child is bound to one field of the SerialSettings
 * through its own listener.
 */
final class SerialPortSettings extends SettingsNode {
    final SerialSettings settings;
    final boolean enabled;
    final uk.co.norrotec.util.Reporter listener;

    SerialPortSettings(SerialSettings settings, boolean enabled, uk.co.norrotec.util.Reporter listener) {
        this.settings = settings;
        this.enabled = enabled;
        this.listener = listener;
    }

    @Override
    public SettingsNode getChild(String name) {
        if (name.equals("port")) return new ChoiceSettingNode(new PortNameListener(this));
        if (name.equals("speed"))
            return new ChoiceSettingNode(SerialSettings.SPEEDS, new SpeedListener(this));
        if (name.equals("parity"))
            return new ChoiceSettingNode(SerialSettings.PARITIES, new ParityListener(this));
        if (name.equals("databits"))
            return new ChoiceSettingNode(SerialSettings.DATA_BITS, new DataBitsListener(this));
        if (name.equals("stopbits"))
            return new ChoiceSettingNode(SerialSettings.STOP_BITS, new StopBitsListener(this));
        if (name.equals("rts"))
            return new ChoiceSettingNode(SerialSettings.RTS_MODES, new RtsListener(this));
        // Unknown child names give null rather than an error.
        return null;
    }

    @Override
    public void finish() {
        // Finishing this node closes the shared SerialSettings. After that, the node must not be
        // used again.
        this.settings.close();
    }

}
