/*
 * Parser callback that stores the parsed Double, unchecked, as the scale of the register
 * RegisterElementParser is building.
 */
package app.modbus;

import xml.ValueListener;

final class RegisterScaleSetter implements ValueListener {
    private RegisterElementParser owner;

    RegisterScaleSetter( RegisterElementParser argOwner ) {
        super();
        owner = argOwner;
    }

    public void accept( Object obj ) {
        Double value = (Double) obj;
        owner.register.scale = value;
    }
}
