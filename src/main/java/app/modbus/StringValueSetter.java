package app.modbus;

import xml.ValueListener;

final class StringValueSetter implements ValueListener {
    private ValueHolder target;

    StringValueSetter( ValueHolder argTarget ) {
        super();
        target = argTarget;
    }

    /**
     * Stores the parsed text in the register's text field.
     */
    public void accept( Object obj ) {
        String value = (String) obj;
        target.register.name = value;
    }
}
