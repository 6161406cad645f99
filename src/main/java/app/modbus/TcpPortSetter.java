package app.modbus;

import xml.ValueListener;

/**
 * Value listener to set an integer in the settings owned by a TCP settings
 * parser
 * 
 */
final class TcpPortSetter implements ValueListener {
    private TcpSettingsParser parser;

    /**
     * Constructor
     *
     * @param p   TCP settings parser
     */
    TcpPortSetter(TcpSettingsParser p) {
        this.parser = p;
    }

    @Override
    public void valueChanged(Object value) {
        Integer number;

        // The value must be an Integer; null is stored as is.
        number = (Integer) value;

        // No range is checked here, so the stored port is whatever the parser passed.
        this.parser.owner.port =
            number;
    }
}
