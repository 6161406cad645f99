/*
 * Stores a parsed command name on the raw-data parser; an empty string raises ValueException
 * before the assignment, so the previous name stays.
 */
package app.modbus;

import xml.ValueListener;
import uk.co.norrotec.util.ValueException;

/** Update command name. */
final class NameBinder
        implements ValueListener {
    private RawDataCommandParser owner;

    NameBinder(RawDataCommandParser owner) {
        this.owner = owner;
    }

    public final void valueChanged(Object value)
            throws ValueException {
        String rawValue;
        if ((rawValue = (String)value).equals(""))
            throw new ValueException("Name missing");

        owner.name = rawValue;
    }
}
