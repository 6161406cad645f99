package app.modbus;

import java.io.IOException;

import xml.ConfigFileWriter;
import xml.ConfigElementSource;
import xml.SettingsNode;
import event.ListenerList;
import modbus.DeviceIdObjects;

/**
 * Holder of the device identification objects and the data for command 17
 * 
 */
public final class ObjectDataHolder implements ConfigElementSource {
    /**
     * Device ID objects
     */
    DeviceIdObjects deviceId = new DeviceIdObjects();

    /**
     * Object data
     */
    byte[] data = new byte[0];

    ListenerList listeners = new ListenerList();

    /**
     * Return a copy of the device ID objects
     * 
     * @return      device ID objects
     */
    public DeviceIdObjects getObjects() {
        // Copies are returned so callers cannot change the held objects.
        return this.deviceId
            .clone();
    }

    /**
     * Return a copy of the object data
     * 
     * @return      object data
     */
    public byte[] getData() {
        return (byte[]) this.data
            .clone();
    }

    @Override
    public void save(ConfigFileWriter w)
        throws IOException {
        // Device objects go inside an "objects" element, followed by the command 17 bytes; a
        // loader reading them expects this order.
        w
            .startElement("objects");

        DeviceIdWriter
            .write(w,
                this.deviceId);

        w
            .endElement("objects");

        w
            .writeBytes("cmd17",
                this.data);
    }

    @Override
    public SettingsNode createLoader() {
        // Loading starts from empty objects and no data, so values missing from the file do not
        // keep old ones.
        this.deviceId = new DeviceIdObjects();
        this.data = new byte[0];

        return new DeviceIdDataNode(this);
    }
}
