package app.modbus;

import xml.ValueListener;

/**
 * Value listener to set a non-empty string in the connection handler
 * 
 */
final class PacketTypeSetter implements ValueListener {
    /**
     * The packet tag is stored on this node's settings.
     */
    private LinkSettingsNode cxHandler;

    /**
     * Constructor
     *
     * @param h      connection handler to listen for
     */
    PacketTypeSetter(LinkSettingsNode h) {
        this.cxHandler = h;
    }

    @Override
    public void valueChanged(Object value) {
        String s;

        // An empty string leaves the current value unchanged.
        if (!(s = (String) value).equals("")) {
            this.cxHandler.settings.packetTag = s;
        }
    }
}
