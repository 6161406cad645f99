package app.modbus;

import xml.ValueListener;

/**
 * Value listener to set an integer field in the Modbus command builder
 * 
 */
final class InputRegistersAddressSetter implements ValueListener {
    /**
     * The parser whose address each call overwrites, so the last value received is the one kept.
     */
    private ReadInputRegistersParser builder;

    /**
     * Constructor
     *
     * @param b   Modbus command builder
     */
    InputRegistersAddressSetter(ReadInputRegistersParser b) {
        this.builder = b;
    }

    @Override
    public void valueChanged(Object value) {
        Integer address;

        // The value must be an Integer; null is stored as is.
        address = (Integer) value;

        builder.address =
            address;
    }
}
