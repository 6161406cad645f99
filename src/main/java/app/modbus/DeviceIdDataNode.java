/*
 * Parses device-identification data: an "objects" child becomes DeviceIdObjects and a "cmd17"
 * child becomes bytes, each handed to a setter bound to this node. Any other child name returns
 * null. finish fires the owner's listeners.
 */
package app.modbus;

import xml.BytesNode;
import xml.SettingsNode;

final class DeviceIdDataNode extends SettingsNode {
    final ObjectDataHolder owner;

    DeviceIdDataNode( ObjectDataHolder argOwner ) {
        super();
        owner = argOwner;
    }

    @Override
    public SettingsNode openChild( String name ) {
        if ( name.equals( "objects" ) )
            return new DeviceIdObjectsParser( new ObjectsSetter( this ) );
        else if ( name.equals( "cmd17" ) )
            return new BytesNode( new Cmd17Setter( this ) );
        else
            return null;
    }

    @Override
    public void finish() {
        owner.listeners.fire( this, false );
    }
}
