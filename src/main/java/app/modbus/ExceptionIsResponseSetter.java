package app.modbus;

import xml.ValueListener;

/**
 * Listen for Boolean value changes.
 */
final class ExceptionIsResponseSetter implements ValueListener {
    /**
     * Copies a Boolean setting into the handler's is-response flag.
     */
    private ModbusExceptionParser target;

    ExceptionIsResponseSetter(ModbusExceptionParser target) {
        this.target = target;
    }

    @Override
    public void setValue(Object o) {
        // The value must be a Boolean. Any other type throws ClassCastException at the cast.
        Boolean value = (Boolean)o;

        // Unboxing throws if the value is null.
        this.target.isResponse = value;
    }
}
