package app.modbus;

import config.BytesNode;
import config.SettingsNode;

/**
 * Handler for the elements found within a response element
 * 
 */
final class ExtendedDataHandler extends SettingsNode {
    final ResponseLoader owner;

    /**
     * Constructor
     * 
     * @param s
     *            response loader
     */
    ExtendedDataHandler(ResponseLoader s) {
        this.owner = s;
    }

    @Override
    public SettingsNode startChild(String name) {
        // Extended data is limited to 16 bytes while data uses the loader's maxSize.
        if (name.equals("xdata")) {
            // For the extended data element
            return new BytesNode(this.owner.loader,
                            16,
                            new ExtendedDataSetter(this));
        } else if (name.equals("data")) {
            // For the data element
            return new BytesNode(this.owner.loader,
                            this.owner.maxSize,
                            new DataSetter(this));
        } else if (name.equals("exception")) {
            // For the exception element
            return ExceptionFactory
                .create(new ExceptionSetter(this));
        }

        // Returning null marks any other child element as not handled here.
        return null;
    }
}
