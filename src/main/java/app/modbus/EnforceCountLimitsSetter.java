/*
 * Parser callback that copies a parsed Boolean into the enforceCountLimits variable held by the
 * slave-settings parser's owner.
 */
package app.modbus;

import xml.ValueListener;

final class EnforceCountLimitsSetter implements ValueListener {
    private SlaveSettingsParser owner;

    EnforceCountLimitsSetter( SlaveSettingsParser argOwner ) {
        super();
        owner = argOwner;
    }

    public void accept( Object obj ) {
        Boolean value = (Boolean) obj;
        owner.owner.enforceCountLimits.setValue(
                value );
    }
}
