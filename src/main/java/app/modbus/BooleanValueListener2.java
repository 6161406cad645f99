package app.modbus;

import xml.ValueListener;

/**
 * Listen for Boolean value changes.
 */
final class BooleanValueListener2 implements ValueListener {
    /**
     * Copies a Boolean setting into the handler's enabled flag.
     */
    private ExceptionResponseHandler target;

    BooleanValueListener2(ExceptionResponseHandler target) {
        this.target = target;
    }

    @Override
    public void setValue(Object o) {
        Boolean value = (Boolean)o;

        // Unboxing throws if the value is null.
        this.target.isResponse = value;
    }
}
