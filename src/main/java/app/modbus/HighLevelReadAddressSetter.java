package app.modbus;

import xml.ValueListener;

/**
 * Stores a parsed integer in a read request node.
 */
final class HighLevelReadAddressSetter implements ValueListener {
    private HighLevelReadParser owner;

    HighLevelReadAddressSetter(HighLevelReadParser owner) {
        super();
        this.owner = owner;
    }

    public final void accept(final Object value) {
        Integer ad;

        // The value must be an Integer; any other type throws ClassCastException.
        ad = (Integer)value;
        // No range check here; the IntegerNode that owns this setter limits the address to 0 and
        // up.
        owner.address = ad;
    }
}
