package app.modbus;

import xml.ValueListener;

final class DelayBinder implements ValueListener {
    private HighLevelWriteParser owner;

    DelayBinder(final HighLevelWriteParser o) {
        owner = o;
    }

    public void accept(final Object item) {
        // The item must be an Integer; any other type throws ClassCastException here.
        owner.count = (Integer)item;    // Count value
    }
}
