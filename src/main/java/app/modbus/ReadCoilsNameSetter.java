/*
 * Stores each accepted string as the name of the owning ReadCoilsParser and refuses an empty one.
 */
package app.modbus;

import uk.co.norrotec.util.ValueException;
import xml.ValueListener;

final class ReadCoilsNameSetter implements ValueListener {
    private ReadCoilsParser owner;

    ReadCoilsNameSetter(final ReadCoilsParser o) {
        owner = o;
    }

    public void accept(final Object item) throws ValueException {
        final String name = (String)item;

        // The check runs before the assignment, so an empty name leaves owner.name unchanged.
        if (name.equals (""))
            throw new ValueException ("Name missing");
        owner.name = name;
    }
}
