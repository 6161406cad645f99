package app.modbus;

import config.ValueListener;

/**
 * Value listener to set the translation of the row settings
 * 
 */
final class ConfigValueSetter implements ValueListener {
    private RowSettings processedRow;

    /**
     * Constructor
     * 
     * @param r
     *            row settings
     */
    ConfigValueSetter(RowSettings r) {
        this.processedRow = r;
    }

    @Override
    public void valueChanged(Object value) {
        uk.co.norrotec.util.Translation xlate;

        // The value must be a Translation; any other type throws ClassCastException.
        xlate = (uk.co.norrotec.util.Translation) value;

        this.processedRow.translation = xlate;
    }
}
