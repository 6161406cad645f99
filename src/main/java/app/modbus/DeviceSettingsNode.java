/*
 * Maps each child element name of a device settings element to the node that parses it. The target
 * objects come from the owner reader's device, and the interface nodes also get the reader's
 * parameters.
 */
package app.modbus;

import xml.SettingsNode;

/**
 * Parses the child elements of a device settings element.
 */
final class DeviceSettingsNode extends SettingsNode {
    private ConfigReader owner;

    DeviceSettingsNode(final ConfigReader owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final SettingsNode childElement(final String name) {
        // Optional parts (blocks, master interface, columns, device id) are matched only when the
        // device has them. Otherwise their names fall through to null, the same as any unknown
        // name.
        if (name.equals("general") || name.equals("master"))
            return owner.device.general.getNode();
        else if (name.equals("bigvalues"))
            return new LayoutNode(owner.device.bigValues);
        else if (owner.device.blocks != null && name.equals("address"))
            return new AddressMapNode(owner.device.blocks);
        else if (name.equals("slaveinterface"))
            return owner.device.slaveInterface.getChild(owner.parameters);
        else if (owner.device.masterInterface != null && name.equals("masterinterface"))
            return owner.device.masterInterface.getChild(owner.parameters);
        else if (owner.device.columns != null && name.equals("columns"))
            return new BooleanSettingsNode(owner.device.columns);
        else if (owner.device.deviceId != null && name.equals("deviceid"))
            return owner.device.deviceId.getNode();
        else
            return null;
    }
}
