package app.modbus;

import xml.ValueListener;

/**
 * Value listener to set the orMask of the mask-write command parser
 * 
 */
final class MaskWriteOrMaskSetter implements ValueListener {
    private MaskWriteCommandParser parser;

    /**
     * Constructor
     * 
     * @param r
     *            mask-write command parser
     */
    MaskWriteOrMaskSetter(MaskWriteCommandParser r) {
        this.parser = r;
    }

    @Override
    public void valueChanged(Object value) {
        uk.co.norrotec.util.Value xlate;

        // The value must be a Value; any other type throws ClassCastException.
        xlate = (uk.co.norrotec.util.Value) value;

        // Stored without conversion. Later values replace earlier ones, and null is accepted.
        this.parser.orMask = xlate;
    }
}
