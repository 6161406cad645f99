/*
 * Parser callback that stores the parsed DeviceIdObjects as deviceId on the ObjectDataHolder
 * behind its DeviceIdDataNode.
 */
package app.modbus;

import modbus.DeviceIdObjects;
import xml.ValueListener;

final class ObjectsSetter implements ValueListener {
    private DeviceIdDataNode owner;

    ObjectsSetter( DeviceIdDataNode argOwner ) {
        super();
        owner = argOwner;
    }

    public void accept( Object value ) {
        DeviceIdObjects objects = (DeviceIdObjects) value;
        owner.owner.deviceId = objects;
    }
}
