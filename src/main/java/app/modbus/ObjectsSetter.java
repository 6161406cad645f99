package app.modbus;

import modbus.DeviceIdProvider;
import xml.ValueListener;

final class ObjectsSetter implements ValueListener {
    private DeviceIdDataNode owner;

    ObjectsSetter( DeviceIdDataNode argOwner ) {
        super();
        owner = argOwner;
    }

    /**
     * Stores the parsed device identification objects on the owning holder.
     */
    public void accept( Object value ) {
        DeviceIdProvider objects = (DeviceIdProvider) value;
        owner.owner.deviceId = objects;
    }
}
