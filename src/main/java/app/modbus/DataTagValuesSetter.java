/*
 * Accepts the parsed Value array of a read-input-registers result and stores it on the parser that
 * owns the result node; an empty array, or one longer than 255, is rejected with a ValueException.
 */
package app.modbus;

import xml.ValueListener;
import uk.co.norrotec.util.Value;
import uk.co.norrotec.util.ValueException;

final class DataTagValuesSetter implements ValueListener {
    private ReadInputRegistersResultNode owner;

    DataTagValuesSetter( ReadInputRegistersResultNode argOwner ) {
        super();
        owner = argOwner;
    }

    public void accept( Object obj )
            throws ValueException {
        Value[] values = (Value[]) obj;
        if ( values.length == 0 )
            throw new ValueException( "Values missing" );
        // Exactly 255 values are still accepted.
        if ( values.length > 255 )
            throw new ValueException( "Too many values (> 255)" );
        owner.owner.values = values;
    }
}
