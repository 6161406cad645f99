/*
 * Copies each accepted value, cast to Integer, into the objectId field of the owning
 * ReadDeviceIdParser.
 */
package app.modbus;

import xml.ValueListener;

final class ReadDeviceIdObjectIdSetter implements ValueListener {
    private ReadDeviceIdParser owner;

    ReadDeviceIdObjectIdSetter(final ReadDeviceIdParser o) {
        owner = o;
    }

    public void accept(final Object item) {
        owner.objectId = (Integer)item;
    }
}
