package app.modbus;

import xml.ValueListener;

final class ReadDeviceIdObjectIdSetter implements ValueListener {
    private ReadRequestParser owner;

    ReadDeviceIdObjectIdSetter(final ReadRequestParser o) {
        owner = o;
    }

    public void accept(final Object item) {
        // The item must be an Integer; any other type throws ClassCastException here.
        owner.objectId = (Integer)item;
    }
}
