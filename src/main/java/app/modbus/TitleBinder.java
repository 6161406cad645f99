package app.modbus;

import config.ValueListener;
import uk.co.norrotec.util.ValueException;

/** Update name. */
final class TitleBinder
        implements ValueListener {
    private TitleHolder owner;

    TitleBinder(TitleHolder owner) {
        this.owner = owner;
    }

    public final void valueChanged(Object value) 
            throws ValueException {
        String rawValue;
        // An empty name is rejected and the old name kept.
        if ((rawValue = (String)value).equals("")) {
            throw new ValueException("Name missing");
        }
        owner.name = rawValue;
    }
}
