/*
 * Checks a parsed value array and stores it as the expected values of the parser behind the owning
 * result node.
 */
package app.modbus;

import uk.co.norrotec.util.ValueException;
import uk.co.norrotec.util.Value;
import xml.ValueListener;

final class ResponseValuesSetter implements ValueListener {
    private ReadHoldingRegistersResultNode owner;

    ResponseValuesSetter(ReadHoldingRegistersResultNode owner) {
        super();
        this.owner = owner;
    }

    public final void accept(final Object value) throws ValueException {
        Value [] vals;

        vals = (Value [])value;
        // Only 1 to 255 values are accepted. An empty or longer array throws ValueException, and
        // nothing is stored.
        if (vals.length == 0)
            throw new ValueException("Values missing");
        if (vals.length > 255)
            throw new ValueException("Too many values (> 255)");
        owner.owner.expectedValues = vals;
    }
}
