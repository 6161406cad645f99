/*
 * Checks a parsed array of values and stores it as the data of a write-multiple-registers parser.
 * An empty array, or one with more than 255 entries, is rejected with a ValueException and nothing
 * is stored.
 */
package app.modbus;

import uk.co.norrotec.util.Value;
import uk.co.norrotec.util.ValueException;
import xml.ValueListener;

final class ArrayValueSetter implements ValueListener {
    private WriteMultipleRegistersParser parser;

    ArrayValueSetter(WriteMultipleRegistersParser parser) {
        this.parser = parser;
    }

    public final void accept(Object value) throws ValueException {
        Value[] values = (Value[]) value;
        if (values.length == 0) {
            throw new ValueException("Values missing");
        } else if (values.length > 255) {
            throw new ValueException("Too many values (> 255)");
        } else {
            this.parser.data = values;
        }
    }
}
