package app.modbus;

import xml.ValueListener;

final class DeviceIdSlaveIdSetter implements ValueListener {
    private ReadDeviceIdParser parser;

    DeviceIdSlaveIdSetter(ReadDeviceIdParser parser) {
        this.parser = parser;
    }

    /**
     * Stores the value as the parser's slave ID with no range check.
     */
    public final void accept(Object value) {
        // A non-Integer value throws ClassCastException before the parser is changed.
        Integer number = (Integer) value;
        this.parser.slaveId = number;
    }
}
