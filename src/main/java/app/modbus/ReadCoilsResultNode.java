/*
 * Maps the children of a read coils response element. data goes to a bytes node with a byte array
 * validator, exception goes to the shared exception node, and other names return null.
 */
package app.modbus;

import xml.BytesNode;
import xml.SettingsNode;

/**
 * Parses the child elements of a response element.
 */
final class ReadCoilsResultNode extends SettingsNode {
    final ReadCoilsParser owner;

    ReadCoilsResultNode(final ReadCoilsParser owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final SettingsNode childElement(final String name) {
        if (name.equals("data"))
            return new BytesNode(new ByteArrayValidator(this));
        else if (name.equals("exception"))
            return CommandResult.createExceptionNode(new ReadCoilsExceptionSetter(this));
        else
            return null;
    }
}
