package app.modbus;

import config.ValueListener;
import uk.co.norrotec.util.ValueException;

final class ParserBinder 
        implements ValueListener {
    private FormatHolder owner;

    ParserBinder(FormatHolder owner) {
        this.owner = owner;
    }

    public final void valueChanged(Object value)
            throws ValueException {
        // A value that fails to parse throws ValueException and leaves the format unchanged.
        owner.format = NumberField.parse((String)value);
    }
}
