/*
 * Parser callback that stores the parsed string, unchecked and possibly empty, as the name of the
 * register RegisterElementParser is building.
 */
package app.modbus;

import xml.ValueListener;

final class RegisterNameSetter implements ValueListener {
    private RegisterElementParser target;

    RegisterNameSetter( RegisterElementParser argTarget ) {
        super();
        target = argTarget;
    }

    public void accept( Object obj ) {
        String value = (String) obj;
        target.register.name = value;
    }
}
