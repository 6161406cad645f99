package app.modbus;

import xml.ValueListener;

final class DoubleSetter2 implements ValueListener {
    private RegisterElementParser owner;

    DoubleSetter2( RegisterElementParser argOwner ) {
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
