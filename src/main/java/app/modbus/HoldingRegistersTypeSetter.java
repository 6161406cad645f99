/*
 * Turns each accepted string into a ValueType and stores it as the type of the owning
 * ReadHoldingRegistersParser, reporting unknown names as ValueException.
 */
package app.modbus;

import uk.co.norrotec.util.ValueException;
import uk.co.norrotec.util.ValueType;
import xml.ValueListener;

final class HoldingRegistersTypeSetter implements ValueListener {
    private ReadHoldingRegistersParser owner;

    HoldingRegistersTypeSetter(final ReadHoldingRegistersParser o) {
        owner = o;
    }

    public void accept(final Object item) throws ValueException {
        final String text = (String)item;

        try {

            // "discrete" is taken as int1
            if (text.equals ("discrete"))
                owner.type = ValueType.int1;

            else
                owner.type = ValueType.valueOf (text);

        } catch (final IllegalArgumentException e) {
            // Rewraps the valueOf failure so callers see a ValueException with the same message,
            // and owner.type keeps its previous value.
            throw new ValueException (e.getMessage ());
        }
    }
}
