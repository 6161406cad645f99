/*
 * Copies each accepted value into the count field of the owning HighLevelWriteParser.
 */
package app.modbus;

import xml.ValueListener;

final class HighLevelWriteCountBinder implements ValueListener {
    private HighLevelWriteParser owner;

    HighLevelWriteCountBinder(final HighLevelWriteParser o) {
        owner = o;
    }

    public void accept(final Object item) {
        // A value that is not an Integer fails this cast.
        owner.count = (Integer)item;    // Count value
    }
}
