package app.modbus;

/**
 * Update ReadDiscreteInputsParser on change of integer field. Used with a
 * {@link ReadDiscreteInputsParser}.
 */
final class DiscreteInputsCountSetter implements xml.ValueListener {
    /**
     * The parser whose count field takes each parsed value.
     */
    private ReadDiscreteInputsParser target;

    /**
     * Initialise a new instance
     *
     * @param target
     *            The target ReadDiscreteInputsParser
     */
    DiscreteInputsCountSetter(ReadDiscreteInputsParser target) {
        this.target = target;
    }

    @Override
    public void valueChanged(Object value) {
        // The value must be an Integer. Any other type throws ClassCastException before the target
        // is changed.
        target.count = (Integer) value;
    }
}
