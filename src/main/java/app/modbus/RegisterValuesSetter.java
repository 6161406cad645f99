package app.modbus;

/**
 * This class is responsible for applying values to ReadWriteRegistersCommandParser on change.
 */
final class RegisterValuesSetter implements xml.ValueListener {
    private ReadWriteRegistersCommandParser owner;

    /**
     * Initialise a new instance
     *
     * @param owner
     *            The instance that owns this
     *            RegisterValuesSetter
     */
    RegisterValuesSetter(ReadWriteRegistersCommandParser owner) {
        this.owner = owner;
    }

    @Override
    public void valueChanged(Object value) throws uk.co.norrotec.util.ValueException {
        uk.co.norrotec.util.Value[] values = (uk.co.norrotec.util.Value[]) value;
        // Accepts 1..255 values. An empty array or more than 255 values raises ValueException and
        // leaves owner.values unchanged.
        if (values.length == 0) {
            throw new uk.co.norrotec.util.ValueException("Values missing");
        }
        if (values.length > 0xFF) {
            throw new uk.co.norrotec.util.ValueException("Too many values (> 255)");
        }
        owner.writeData = values;
    }
}
