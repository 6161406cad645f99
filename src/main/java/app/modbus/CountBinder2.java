package app.modbus;

import xml.ValueListener;

final class CountBinder2 implements ValueListener {
    private ReadRequestParser owner;

    CountBinder2(final ReadRequestParser o) {
        owner = o;
    }

    public void accept(final Object item) {
        // The item must be an Integer; any other type throws ClassCastException here.
        owner.objectId = (Integer)item;
    }
}
