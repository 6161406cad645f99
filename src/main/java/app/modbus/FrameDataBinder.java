/*
 * Receives a decoded byte array for a write-coils command and stores it on the parser, after
 * checking that its length is at least 1 and at most 2040.
 */
package app.modbus;

import xml.ValueListener;
import uk.co.norrotec.util.ValueException;

/**
 * Binder to data associated with the frame.
 */

final class FrameDataBinder implements ValueListener
{
    private WriteCoilsCommandParser owner;

////////////////////////////////////////////////////////////////////////

    FrameDataBinder(WriteCoilsCommandParser owner)
    {
        this.owner = owner;
    }

////////////////////////////////////////////////////////////////////////

    @Override
    public void accept(Object value) throws ValueException
    {
        byte[] newData = (byte[])value;

        // An empty array is rejected; a length of exactly 2040 passes the upper check below.
        if (newData.length == 0)
            throw new ValueException("Values missing");

        if (newData.length > 2040)
            throw new ValueException("Too many values (> 2040)");

        // The data is assigned only after both checks pass, so a rejected value leaves the
        // parser's earlier data unchanged.
        owner.data = newData;
    }
}
