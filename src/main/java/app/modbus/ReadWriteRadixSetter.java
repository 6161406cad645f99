/*
 * Parses the string value with RadixField.parseRadix and stores the radix on the read/write
 * parser; if ValueException is thrown, the stored radix is unchanged.
 */
package app.modbus;

import xml.ValueListener;
import uk.co.norrotec.util.ValueException;

final class ReadWriteRadixSetter 
        implements ValueListener {
    private ReadWriteRegistersCommandParser owner;

    ReadWriteRadixSetter(ReadWriteRegistersCommandParser owner) {
        this.owner = owner;
    }

    public final void valueChanged(Object value)
            throws ValueException {
        owner.radix = RadixField.parseRadix((String)value);
    }
}
