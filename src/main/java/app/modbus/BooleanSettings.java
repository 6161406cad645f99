/*
 * Holds named boolean settings in a map and writes each one out through a ConfigFileWriter as its
 * name plus the boolean held in its Variable.
 */
package app.modbus;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import xml.ConfigFileWriter;
import xml.ConfigElementSource;
import uk.co.norrotec.util.Variable;

public final class BooleanSettings implements ConfigElementSource {
    /**
     * Raw map from setting name to Variable; writeValues casts keys to String and values to a
     * Variable holding a Boolean, and writes them in HashMap iteration order.
     */
    Map values;

    public BooleanSettings() {
        super();
        values = new HashMap();
    }

    public void writeValues( ConfigFileWriter writer )
            throws IOException {
        for ( Iterator i = values.entrySet().iterator(); i.hasNext(); ) {
            Map.Entry entry = (Map.Entry) i.next();
            writer.write( (String) entry.getKey(), ( (Boolean) ( (Variable) entry
                    .getValue() ).getValue() ).booleanValue() );
        }
    }
}
