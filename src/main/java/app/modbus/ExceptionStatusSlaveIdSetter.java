package app.modbus;

/**
 * Update ReadExceptionStatusParser on change of integer field. Used with a
 * {@link ReadExceptionStatusParser}.
 */
final class ExceptionStatusSlaveIdSetter implements xml.ValueListener {
    private ReadExceptionStatusParser target;

    /**
     * Initialise a new instance
     *
     * @param target
     *            The target ReadExceptionStatusParser
     */
    ExceptionStatusSlaveIdSetter(ReadExceptionStatusParser target) {
        this.target = target;
    }

    @Override
    public void valueChanged(Object value) {
        // The value must be an Integer; any other type throws ClassCastException before the target
        // changes.
        Integer slaveId = (Integer) value;
        target.slaveId = slaveId;
    }
}
