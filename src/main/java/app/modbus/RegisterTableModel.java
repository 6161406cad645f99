package app.modbus;

import event.ThreadGuard;
import help.ui.UiUtil;
import modbus.RegisterLayout;
import uk.co.norrotec.util.ValueException;
import uk.co.norrotec.util.Value;
import uk.co.norrotec.util.ValueType;

/**
 * Table model for register values, optionally with a column of expected values.
 */
public class RegisterTableModel extends ValueTableModel {
    /**
     * Row layout; its address step per value size sets how far apart consecutive row addresses
     * are.
     */
    private RegisterLayout displayFormat;
    private int startAddress;
    private ValueType dataType;
    private Value [] values;
    private Value [] expectedValues;
    private int radix;

    /**
     * One address per row. It is rebuilt whenever the start address, layout, data type or length
     * changes, and rows past its end show an empty address.
     */
    private int [] rowAddresses;

    /**
     * Instantiates the table model with the given parameters.
     * 
     * @param displayFormat configuration value indicating how many addresses are represented by
     *               each row
     * @param startAddress the address corresponding to the first line
     * @param dataType the type that will be used to indicate how the values are interpreted
     * @param radix the radix that will be used to represent the values
     * @param fieldLength how many values in the table
     * @param hasExpected whether or not we display two columns for actual and expected values
     */
    public RegisterTableModel (RegisterLayout displayFormat,
                               final int startAddress, ValueType dataType, int radix, int fieldLength,
                               boolean hasExpected, boolean editable) {
        super(hasExpected, editable);
        ThreadGuard.check();
        this.displayFormat = displayFormat;
        this.startAddress = startAddress;
        this.dataType = dataType;
        this.radix = radix;
        values = dataType.createArray(fieldLength);
        if (this.hasExpected)
            expectedValues = dataType.createArray(fieldLength);
        // Must run after values and expectedValues are assigned, because getRowCount reads both
        // arrays to size the address list.
        recalculateAddresses();
        fireTableDataChanged();
    }

    /**
     * Resets all values to the data type's defaults.
     */
    public final void reloadValues() {
        values = dataType.createArray(values.length);
        fireTableDataChanged();
    }

    /**
     * Resets all expected values to the data type's defaults.
     */
    public final void reloadExpectedValues() {
        // Only meaningful for a model built with an expected column, since expectedValues is
        // otherwise never created.
        assert hasExpected;
        // Sized from values.length, so after this both arrays have the same length.
        expectedValues = dataType.createArray(values.length);
        fireTableDataChanged();
    }

    /**
     * @param address the address corresponding to the first line of the table
     */
    public final void setStartAddress(int address) {
        ThreadGuard.check();
        startAddress = address;
        recalculateAddresses();
        fireTableDataChanged();
    }

    /**
     * Changes the quantity of registers to display.
     * 
     * @param newLength number of registers for which to display values and slots
     */
    public final void resize(int newLength) {
        ThreadGuard.check();
        if (newLength != values.length) {
            Value [] values2;

            values2 = dataType.createArray(newLength);
            // Keeps the first min(newLength, old length) entries. Growing 4 to 6 keeps all 4 and
            // takes the last 2 from createArray; shrinking 6 to 4 drops the last 2.
            for (int i = 0; i < newLength && i < values.length; i++)
                values2[i] = values[i];
            values = values2;
            if (hasExpected) {
                Value [] expect2;

                expect2 = dataType.createArray(newLength);
                for (int i = 0; i < newLength && i < expectedValues.length; i++)
                    expect2[i] = expectedValues[i];
                expectedValues = expect2;
            }
            recalculateAddresses();
            fireTableDataChanged();
        }
    }

    /**
     * @param newRadix the radix to use henceforth
     */
    public final void setRadix(int newRadix) {
        ThreadGuard.check();
        radix = newRadix;
        fireTableDataChanged();
    }

    /**
     * @param type the type to be used henceforth when interpreting the values
     */
    public final void setDataType(ValueType type) {
        ThreadGuard.check();
        // Compared by identity, so setting the current type again leaves the values untouched.
        if (type != dataType) {
            Value def;

            dataType = type;
            def = dataType.getDefault();
            // Each value is converted in place. One that the new type rejects becomes the type's
            // default, and the same default instance is shared by every slot that failed.
            for (int i = 0; i < getRowCount(); i++) {
                if (i < values.length)
                    try {
                        values[i] = dataType.convert(values[i]);
                    }
                    catch (IllegalArgumentException e) {
                        values[i] = def;
                    }
                if (hasExpected && i < expectedValues.length) {
                    try {
                        expectedValues[i] = dataType.convert(expectedValues[i]);
                    }
                    catch (IllegalArgumentException e) {
                        expectedValues[i] = def;
                    }
                }
            }
            // The address step depends on dataType.getSize(), so a type change can move every row
            // address.
            recalculateAddresses();
            fireTableDataChanged();
        }
    }

    /**
     * @param newFormat the row layout to use henceforth
     */
    public final void setDisplayFormat(RegisterLayout newFormat) {
        ThreadGuard.check();
        if (!displayFormat.equals(newFormat)) {
            displayFormat = newFormat;
            recalculateAddresses();
            fireTableDataChanged();
        }
    }

    private void recalculateAddresses() {
        // Example: start 100, step 2 and 3 rows give 100, 102, 104.
        rowAddresses = new int [getRowCount()];
        int ad;
        int step;

        ad = startAddress;
        step = displayFormat.getAddressStep(dataType.getSize());
        for (int i = 0; i < rowAddresses.length; i++) {
            rowAddresses[i] = ad;
            ad += step;
        }
    }

    /**
     * With an expected column the row count is the longer of the two arrays, because setValues and
     * setExpectedValues can supply different lengths.
     */
    public int getRowCount() {
        ThreadGuard.check();
        if (hasExpected)
            return Math.max(values.length, expectedValues.length);
        else
            return values.length;
    }

    @Override
    public final int getColumnWidth(int col) {
        int wid;
        int min;

        wid = super.getColumnWidth(col);
        // Scaled minimum widths are 6 for the address column and 17 for value columns; a wider
        // width from the superclass is kept.
        min = UiUtil.charWidth((col == 0) ? 6 : 17);
        if (wid < min)
            wid = min;
        return wid;
    }

    @Override
    public final String parseValue(String value, int row, int col)
        throws ValueException {
        ThreadGuard.check();
        // The address column is returned as typed and nothing is stored. Other columns parse with
        // the current radix and return the reformatted value. On a ValueException the stored value
        // is left unchanged.
        if (col == 0)
            return value;
        else if (hasExpected && (col == 1)) {
            // A row that is there only because the actual values are longer has no expected value.
            if (row >= expectedValues.length)
                throw new ValueException("No expected value in row " + (row + 1));
            expectedValues[row] = dataType.parse(value, radix);
            return expectedValues[row].format(radix);
        }
        else {
            values[row] = dataType.parse(value, radix);
            return values[row].format(radix);
        }
    }

    public void setValueAt(Object value, int row, int col) {
        try {
            parseValue((String)value, row, col);
        }
        catch (ValueException e) {
            // setValueAt cannot declare ValueException, so a parse failure is rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }

    public final Value [] getValues() {
        // Shallow copy: callers cannot resize or replace entries in the model's array, but the
        // Value objects are shared.
        return values.clone();
    }

    /**
     * @param vals the new values
     */
    public final void setValues(Value [] vals) {
        ThreadGuard.check();
        // The array is kept by reference, not copied, and its length becomes the new row count.
        values = vals;
        recalculateAddresses();
        fireTableDataChanged();
    }

    public final void setExpectedValues(Value [] vals) {
        assert hasExpected;
        ThreadGuard.check();
        expectedValues = vals;
        recalculateAddresses();
        fireTableDataChanged();
    }

    /**
     * @return true if the cell is in the comparison column and the actual and
     *         expected values of its row differ or one of them is missing
     */
    @Override
    public final boolean isDifferent(int row, int col) {
        // Only column 2 compares. A row present in just one of the two arrays is a mismatch; a row
        // beyond both is not.
        if (hasExpected && (col == 2)) {
            if ((row >= values.length) && (row >= expectedValues.length))
                return false;
            if ((row < values.length) && (row < expectedValues.length)
                && (values[row].equals(expectedValues[row])))
                return false;
            return true;
        }
        else
            return false;
    }

    public Object getValueAt(int row, int col) {
        ThreadGuard.check();
        if (col == 0) {
            // Rows past the end of an array show as empty strings rather than failing.
            if (row < rowAddresses.length)
                return rowAddresses[row]+"";
            else
                return "";
        }
        else if (hasExpected && (col == 1)) {
            if (row < expectedValues.length)
                return expectedValues[row].format(radix);
            else
                return "";
        }
        else {
            if (row < values.length)
                return values[row].format(radix);
            else
                return "";
        }
    }
}
