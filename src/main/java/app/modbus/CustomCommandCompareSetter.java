package app.modbus;

/**
 * Update CustomCommandParser on change of boolean field. Used with a
 * {@link CustomCommandParser}.
 */
final class CustomCommandCompareSetter implements xml.ValueListener {
    private CustomCommandParser target;

    /**
     * Initialise a new instance
     *
     * @param target
     *            The target CustomCommandParser
     */
    CustomCommandCompareSetter(CustomCommandParser target) {
        this.target = target;
    }

    @Override
    public void valueChanged(Object value) {
        // The value must be a Boolean. Any other type throws ClassCastException before the target
        // is changed.
        Boolean compare = (Boolean) value;
        // compareValues is a primitive boolean, so a null value throws NullPointerException on
        // unboxing.
        target.compareValues = compare;
    }
}
