package app.modbus;

import modbus.DeviceIdProvider;
import xml.ValueListener;

final class ObjectsSetter implements ValueListener {
    private CommandsHandler owner;

    ObjectsSetter( CommandsHandler argOwner ) {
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
