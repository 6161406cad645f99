/*
 * Parses the string value with RadixField.parseRadix and stores the radix on the parser; if
 * parsing throws ValueException, the stored radix is unchanged.
 */
package app.modbus;

import xml.ValueListener;
import uk.co.norrotec.util.ValueException;

final class InputRegistersRadixSetter
        implements ValueListener {
    private ReadInputRegistersParser owner;

    InputRegistersRadixSetter(ReadInputRegistersParser owner) {
        this.owner = owner;
    }

    public final void valueChanged(Object value) 
            throws ValueException {
        owner.radix = RadixField.parseRadix((String)value);
    }
}
