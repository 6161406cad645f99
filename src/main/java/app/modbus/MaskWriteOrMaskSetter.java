package app.modbus;

import xml.ValueListener;

/**
 * Value listener to set the orMask of the row settings
 * 
 */
final class MaskWriteOrMaskSetter implements ValueListener {
    private MaskWriteCommandParser processedRow;

    /**
     * Constructor
     * 
     * @param r
     *            row settings
     */
    MaskWriteOrMaskSetter(MaskWriteCommandParser r) {
        this.processedRow = r;
    }

    @Override
    public void valueChanged(Object value) {
        uk.co.norrotec.util.Value xlate;

        // The value must be a Value; any other type throws ClassCastException.
        xlate = (uk.co.norrotec.util.Value) value;

        this.processedRow.orMask = xlate;
    }
}
