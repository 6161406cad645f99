package app.modbus;

/**
 * Update ReadCommandParser on change of integer field. Used with a
 * {@link ReadCommandParser}.
 */
final class DiscreteInputsCountSetter implements xml.ValueListener {
    private ReadCommandParser target;

    /**
     * Initialise a new instance
     *
     * @param target
     *            The target ReadCommandParser
     */
    DiscreteInputsCountSetter(ReadCommandParser target) {
        this.target = target;
    }

    @Override
    public void valueChanged(Object value) {
        // The value must be an Integer. Any other type throws ClassCastException before the target
        // is changed.
        target.count = (Integer) value;
    }
}
