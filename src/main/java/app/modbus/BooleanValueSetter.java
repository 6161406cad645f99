package app.modbus;

import xml.ValueListener;

final class BooleanValueSetter implements ValueListener {
    private ReadWriteRegistersCommandParser target;

    BooleanValueSetter( ReadWriteRegistersCommandParser argTarget ) {
        super();
        target = argTarget;
    }

    /**
     * Stores the parsed boolean in the target's enabled field.
     */
    public void accept( Object obj ) {
        Boolean value = (Boolean) obj;
        target.compareValues = value;
    }
}
