package app.modbus;

/**
 * Update CommandXmlHandler2 on change of boolean field. Used with a
 * {@link CommandXmlHandler2}.
 */
final class CustomCommandCompareSetter implements xml.ValueListener {
    private CommandXmlHandler2 target;

    /**
     * Initialise a new instance
     *
     * @param target
     *            The target CommandXmlHandler2
     */
    CustomCommandCompareSetter(CommandXmlHandler2 target) {
        this.target = target;
    }

    @Override
    public void valueChanged(Object value) {
        // The value must be a Boolean. Any other type throws ClassCastException before the target
        // is changed.
        Boolean registerFlag = (Boolean) value;
        target.compareValues = registerFlag;
    }
}
