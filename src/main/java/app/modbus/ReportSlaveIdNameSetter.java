/*
 * Parser callback that stores the parsed name on the report-slave-id command parser; an empty name
 * is rejected with a ValueException before anything is stored.
 */
package app.modbus;

import xml.ValueListener;
import uk.co.norrotec.util.ValueException;

final class ReportSlaveIdNameSetter implements ValueListener {
    private ReportSlaveIdCommandParser owner;

    ReportSlaveIdNameSetter( ReportSlaveIdCommandParser argOwner ) {
        super();
        owner = argOwner;
    }

    public void accept( Object obj )
            throws ValueException {
        String name = (String) obj;
        if ( name.equals( "" ) )
            throw new ValueException( "Name missing" );
        owner.name = name;
    }
}
