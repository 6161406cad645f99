package app.modbus;

import uk.co.norrotec.util.Variant;
import xml.ValueListener;

/**
 * Stores a parsed value in a request node.
 */
final class XValueListener implements ValueListener {
    private RequestNode owner;

    XValueListener(RequestNode owner) {
        super();
        this.owner = owner;
    }

    public final void accept(final Object value) {
        Variant res;

        // The value must be a Variant; any other type throws ClassCastException.
        res = (Variant)value;
        owner.value = res;
    }
}
