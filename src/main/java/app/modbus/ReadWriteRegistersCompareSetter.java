/*
 * Parser callback bound to one ReadWriteRegistersCommandParser; the value must arrive as a
 * Boolean, or the cast fails with a ClassCastException.
 */
package app.modbus;

import xml.ValueListener;

final class ReadWriteRegistersCompareSetter implements ValueListener {
    private ReadWriteRegistersCommandParser target;

    ReadWriteRegistersCompareSetter( ReadWriteRegistersCommandParser argTarget ) {
        super();
        target = argTarget;
    }

    /**
     * Stores the parsed boolean in the target's compare-values field.
     */
    public void accept( Object obj ) {
        Boolean value = (Boolean) obj;
        target.compareValues = value;
    }
}
