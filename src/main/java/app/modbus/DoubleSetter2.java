package app.modbus;

import xml.ValueListener;

final class DoubleSetter2 implements ValueListener {
    private ValueHolder owner;

    DoubleSetter2( ValueHolder argOwner ) {
        super();
        owner = argOwner;
    }

    /**
     * Stores the parsed number in the register's number field.
     */
    public void accept( Object obj ) {
        Double value = (Double) obj;
        owner.register.scale = value;
    }
}
