/*
 * Turns a type name read from a config file into a ValueType for the read/write registers parser.
 * The name "discrete" maps to int1. Any other name must match a constant exactly, or valueOf's
 * IllegalArgumentException is rethrown as a ValueException carrying the same message.
 */
package app.modbus;

import uk.co.norrotec.util.ValueException;
import uk.co.norrotec.util.ValueType;
import xml.ValueListener;

final class ReadWriteTypeSetter implements ValueListener {
    private ReadWriteRegistersCommandParser parser;

    ReadWriteTypeSetter(ReadWriteRegistersCommandParser parser) {
        this.parser = parser;
    }

    public final void accept(Object value) throws ValueException {
        String text = (String) value;

        try {
            if (text.equals("discrete")) {
                this.parser.type = ValueType.int1;
            } else {
                this.parser.type = ValueType.valueOf(text);
            }
        } catch (IllegalArgumentException e) {
            throw new ValueException(e.getMessage());
        }
    }
}
