/*
 * A combo field for choosing the value type of a register. The constructor picks either the full
 * type list or an integer-only list, together with matching short labels and longer option
 * descriptions, and starts on int16.
 */
package app.modbus;

import help.ui.ComboField;
import uk.co.norrotec.util.ValueType;

/**
 * Combo-box field to define a register data type.
 */

public final class DataTypeField extends ComboField
{
    /**
     * This array, DATA_TYPE_LABELS and detailedLabels are matched by index, so entry 2 of each is
     * int16, "Int 16" and "Integer 16-bit"; reordering one of them needs the same change in the
     * others.
     */
    private static final ValueType[] DATA_TYPES =
    {
        ValueType.int1,
        ValueType.int8,
        ValueType.int16,
        ValueType.int32,
        ValueType.int64,
        ValueType.float32,
        ValueType.float64
    };
    private static final String[] DATA_TYPE_LABELS =
    {
        "Discrete",
        "Int 8", "Int 16", "Int 32", "Int 64",
        "Float 32", "Float 64"
    };
    private String[] detailedLabels =
    {
        "Coil/Discrete-Input",
        "Integer 8-bit",
        "Integer 16-bit",
        "Integer 32-bit",
        "Integer 64-bit",
        "Floating-point 32-bit",
        "Floating-point 64-bit"
    };

    /**
     * These are the first five entries of the full lists, leaving out the two floating-point
     * types.
     */
    private static final ValueType[] INTEGER_DATA_TYPES =
    {
        ValueType.int1,
        ValueType.int8,
        ValueType.int16,
        ValueType.int32,
        ValueType.int64
    };
    private static final String[] INTEGER_DATA_TYPE_LABELS =
    {
        "Discrete", "Int 8", "Int 16", "Int 32", "Int 64"
    };
    private String[] integerDetailedLabels =
    {
        "Coil/Discrete-Input",
        "Integer 8-bit",
        "Integer 16-bit",
        "Integer 32-bit",
        "Integer 64-bit"
    };

////////////////////////////////////////////////////////////////////////

    /**
     * Create a data type field.
     *
     * @param   integerOnly true if only integer types allowed
     */

    public DataTypeField(boolean integerOnly)
    {
        super("Type", integerOnly ? INTEGER_DATA_TYPES : DATA_TYPES,
                      integerOnly ? INTEGER_DATA_TYPE_LABELS : DATA_TYPE_LABELS);
        // int16 appears in both lists, so this default is valid in either mode.
        setValue(ValueType.int16);
        setToolTip("Type and size of value");
        setMnemonic('T');
        setOptionDescriptions(integerOnly ? integerDetailedLabels : detailedLabels);
    }

////////////////////////////////////////////////////////////////////////

    /**
     * Create a data type field.
     */

    public DataTypeField()
    {
        // With no argument the field offers the full list, floating-point types included.
        this(false);
    }
}
