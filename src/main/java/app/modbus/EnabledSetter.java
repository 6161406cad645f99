package app.modbus;

import xml.ValueListener;

final class EnabledSetter implements ValueListener {
    private SlaveSettingsParser owner;

    EnabledSetter( SlaveSettingsParser argOwner ) {
        super();
        owner = argOwner;
    }

    /**
     * Sets the parsed boolean on the owner's enabled variable.
     */
    public void accept( Object obj ) {
        Boolean value = (Boolean) obj;
        owner.owner.enforceCountLimits.setValue(
                value );
    }
}
