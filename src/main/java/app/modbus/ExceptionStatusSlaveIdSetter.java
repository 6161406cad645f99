package app.modbus;

/**
 * Update CommandElementParser on change of integer field. Used with a
 * {@link CommandElementParser}.
 */
final class ExceptionStatusSlaveIdSetter implements xml.ValueListener {
    private CommandElementParser target;

    /**
     * Initialise a new instance
     *
     * @param target
     *            The target CommandElementParser
     */
    ExceptionStatusSlaveIdSetter(CommandElementParser target) {
        this.target = target;
    }

    @Override
    public void valueChanged(Object value) {
        Integer slaveId = (Integer) value;
        target.slaveId = slaveId;
    }
}
