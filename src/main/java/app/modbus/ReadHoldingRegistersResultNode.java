package app.modbus;

import xml.BytesNode;
import xml.SettingsNode;

/**
 * Handler for the elements found within a response element
 * 
 */
final class ReadHoldingRegistersResultNode extends SettingsNode {
    /**
     * type and radix are read from the parser when each child opens, so they must be parsed first;
     * a later type or radix element does not affect data already read.
     */
    final ReadHoldingRegistersParser owner;

    /**
     * Constructor
     * 
     * @param s
     *            response loader
     */
    ReadHoldingRegistersResultNode(ReadHoldingRegistersParser s) {
        this.owner = s;
    }

    @Override
    public SettingsNode startChild(String name) {
        // Extended data is limited to 16 bytes while data uses the loader's maxSize.
        if (name.equals("xdata")) {
            // For the extended data element
            return new BytesNode(this.owner.type,
                            16,
                            new ResponseXDataBinding(this));
        } else if (name.equals("data")) {
            // For the data element
            return new BytesNode(this.owner.type,
                            this.owner.radix,
                            new ResponseValuesSetter(this));
        } else if (name.equals("exception")) {
            // For the exception element
            return CommandResult
                .create(new HoldingRegistersExceptionSetter(this));
        }

        // Returning null marks any other child element as not handled here.
        return null;
    }
}
