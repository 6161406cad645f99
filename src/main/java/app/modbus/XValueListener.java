package app.modbus;

import uk.co.norrotec.util.Value;
import xml.ValueListener;

/**
 * Stores a parsed value in a request node.
 */
final class XValueListener implements ValueListener {
    private WriteSingleRegisterParser owner;

    XValueListener(WriteSingleRegisterParser owner) {
        super();
        this.owner = owner;
    }

    public final void accept(final Object value) {
        Value res;

        // The value must be a Value; any other type throws ClassCastException.
        res = (Value)value;
        owner.value = res;
    }
}
