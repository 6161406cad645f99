package app.modbus;

import xml.ValueListener;

/**
 * Value listener to set the compare boolean flag in the command element parser
 * 
 */
final class ExceptionStatusCompareSetter implements ValueListener {
    /**
     * The parser whose compareValues flag takes each parsed value. The last value received is
     * kept.
     */
    private ReadExceptionStatusParser parser;

    /**
     * Constructor
     * 
     * @param p
     *            command element parser
     */
    ExceptionStatusCompareSetter(ReadExceptionStatusParser p) {
        this.parser = p;
    }

    @Override
    public void valueChanged(Object value) {
        Boolean compare;

        // The value must be a Boolean; null is stored as is.
        compare = (Boolean) value;

        this.parser.compareValues =
            compare;
    }
}
