package app.modbus;

import xml.ValueListener;

/** The values setter */
final class RequestXDataBinding implements ValueListener
{

    /**
     * The details of the request.
     */
    private WriteMultipleRegistersParser target;

    //********************************************************************
    // Package Constructor
    //********************************************************************

    /**
     * Initialises the setter with the given target.
     *
     * @param target the request parser
     */
    RequestXDataBinding(WriteMultipleRegistersParser target) {
        this.target = target;
    }

    //********************************************************************
    // Public Methods Of ValueListener
    //********************************************************************

    @Override
    public final void accept(Object value)
    throws uk.co.norrotec.util.ValueException	{
        // A value that is not a Value array fails this cast with ClassCastException rather than
        // ValueException, and a null value passes the cast and then fails on length.
        uk.co.norrotec.util.Value[] array =
            (uk.co.norrotec.util.Value[])value;
        // Between 1 and 255 values are accepted: an empty array or 256 values are rejected with a
        // ValueException, leaving target.data unchanged.
        if (array.length == 0) {
            throw new uk.co.norrotec.util.ValueException("Values missing");
        }

        // The bound is inclusive, so exactly 255 values are stored.
        if (array.length > 255) {
            throw new uk.co.norrotec.util.ValueException("Too many values (> 255)");
        }

        // The array is stored as given.
        target.data = array;
    }

}
