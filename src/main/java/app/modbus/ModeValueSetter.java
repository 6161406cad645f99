package app.modbus;

import uk.co.norrotec.util.ValueException;
import uk.co.norrotec.util.ValueType;
import xml.ValueListener;

final class ModeValueSetter implements ValueListener {
    private ReadWriteRegistersCommandParser parser;

    ModeValueSetter(ReadWriteRegistersCommandParser parser) {
        this.parser = parser;
    }

    public final void accept(Object value) throws ValueException {
        String text = (String) value;

        try {
            // "discrete" is an alias for ValueType.int1. Any other text must match a ValueType
            // constant exactly, and a mismatch is rethrown as ValueException.
            if (text.equals("discrete")) {
                this.parser.type = ValueType.int1;
            } else {
                this.parser.type = ValueType.valueOf(text);
            }
        } catch (IllegalArgumentException e) {
            ValueException exception = new ValueException(e.getMessage());
            throw exception;
        }
    }
}
