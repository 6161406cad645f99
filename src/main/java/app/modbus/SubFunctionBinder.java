package app.modbus;

import xml.ValueListener;
import uk.co.norrotec.util.ValueException;

/**
 * Binder to sub-function field associated with a test statement.
 */

final class SubFunctionBinder implements ValueListener
{
    private DiagnosticsCommandParser owner;

    SubFunctionBinder(DiagnosticsCommandParser owner)
    {
        this.owner = owner;
    }

    @Override
    public void accept(Object value) throws ValueException
    {
        Integer newValue = (Integer)value;

        // Rejects sub-function 3 and 5..9. Every other integer, including negative ones, is
        // accepted.
        if ((newValue == 3)
            || ((newValue >= 5) && (newValue <= 9)))
            throw new ValueException("Invalid sub-function");

        // The accepted sub-function is stored in the owner's subFunction field.
        owner.subFunction = newValue;
    }
}
