package app.modbus;

import modbus.DeviceIdObjects;
import xml.SettingsNode;
import xml.ValueListener;
import uk.co.norrotec.util.ValueException;

final class DeviceIdObjectsParser extends SettingsNode {
    /**
     * Receives the filled objects when the element finishes.
     */
    private final ValueListener listener;

    DeviceIdObjects value;

    DeviceIdObjectsParser( ValueListener argListener ) {
        super();
        listener = argListener;
        // Created once per element; every object child adds to this same instance before it is
        // handed on.
        value = new DeviceIdObjects();
    }

    /**
     * This element takes no text of its own. When it finishes, the DeviceIdObjects filled by its object
     * children goes to the listener.
     */
    @Override
    public void finishValue( String text )
            throws ValueException {
        if ( !text.equals( "" ) )
            throw new ValueException( "Value not allowed" );
        listener.accept( this.value );
    }

    @Override
    public SettingsNode openChild( String name ) {
        // Only "object" children are accepted; any other name yields null.
        if ( name.equals( "object" ) )
            return new DeviceIdObjectParser( this );
        else
            return null;
    }
}
