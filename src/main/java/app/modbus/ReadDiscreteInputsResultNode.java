/*
 * Parses a read-discrete-inputs result: a "data" child is read as bytes into ResponseDataSetter,
 * and an "exception" child goes through CommandResult's exception node into
 * DiscreteInputsExceptionSetter. Any other name gives null.
 */
package app.modbus;

import xml.SettingsNode;

final class ReadDiscreteInputsResultNode extends SettingsNode {
    final ReadDiscreteInputsParser owner;

    ReadDiscreteInputsResultNode( ReadDiscreteInputsParser argOwner ) {
        super();
        owner = argOwner;
    }

    @Override
    public SettingsNode openChild( String name ) {
        if ( name.equals( "data" ) )
            return new xml.BytesNode( new ResponseDataSetter( this ) );
        else if ( name.equals( "exception" ) )
            return CommandResult.createExceptionNode( new DiscreteInputsExceptionSetter( this ) );
        else
            return null;
    }
}
