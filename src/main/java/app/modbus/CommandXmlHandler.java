package app.modbus;

import settings.DataNode;
import settings.SettingsNode;

final class CommandXmlHandler extends SettingsNode {
    final ReadCommandParser owner;

    CommandXmlHandler( ReadCommandParser argOwner ) {
        super();
        owner = argOwner;
    }

    /**
     * Accepts "data" and "exception" children, each reporting back through this handler. Any other
     * name yields null.
     */
    @Override
    public SettingsNode openChild( String name ) {
        if ( name.equals( "data" ) )
            return new DataNode( new ResponseDataSetter( this ) );
        else if ( name.equals( "exception" ) )
            return ExceptionFactory.createNode( new ResponseValueSetter( this ) );
        else
            return null;
    }
}
