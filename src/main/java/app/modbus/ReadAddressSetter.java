package app.modbus;

import xml.ValueListener;

/**
 * Value listener to set an address in the request settings
 * 
 */
final class ReadAddressSetter implements ValueListener {
    /**
     * The parser of a read/write registers command, whose readAddress this setter fills.
     */
    private ReadWriteRegistersCommandParser context;

    /**
     * Constructor
     *
     * @param c   request settings the listener serves
     */
    ReadAddressSetter(ReadWriteRegistersCommandParser c) {
        this.context = c;
    }

    @Override
    public void valueChanged(Object value) {
        Integer address;

        // The value must be an Integer; null is stored as is.
        address = (Integer) value;

        context.readAddress =
            address;
    }
}
