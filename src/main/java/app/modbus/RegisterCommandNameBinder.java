/*
 * Stores a parsed name on the holding-registers parser; an empty string raises ValueException
 * before the assignment, so the previous name is kept.
 */
package app.modbus;

import xml.ValueListener;
import uk.co.norrotec.util.ValueException;

/** Update name. */
final class RegisterCommandNameBinder
        implements ValueListener {
    private ReadHoldingRegistersParser owner;

    RegisterCommandNameBinder(ReadHoldingRegistersParser owner) {
        this.owner = owner;
    }

    public final void valueChanged(Object value) 
            throws ValueException {
        String rawValue;
        if ((rawValue = (String)value).equals("")) {
            throw new ValueException("Name missing");
        }
        owner.name = rawValue;
    }
}
