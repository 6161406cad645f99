package app.modbus;

import help.ui.ComboField;
import uk.co.norrotec.util.ValueException;

/**
 * Form field to select or enter a radix.
 */

public final class RadixField extends ComboField
{
    public RadixField(boolean withChar)
    {
        // Code 0 stands for unsigned decimal ("10U") and -1 for characters. Values, labels and
        // descriptions are parallel arrays, with "char" added last only when withChar is true.
        super("Radix", withChar
            ? new Integer[] { 2, 8, 10, 0, 16, -1 }
            : new Integer[] { 2, 8, 10, 0, 16 },
            withChar
            ? new String[] { "2", "8", "10", "10U", "16", "char" }
            : new String[] { "2", "8", "10", "10U", "16" });

        // Decimal is the default.
        setValue(Integer.valueOf(10));
        setAlignment(0);
        setOptionDescriptions(withChar
            ? new String[] { "Binary",
                            "Octal",
                            "Decimal",
                            "Unsigned decimal",
                            "Hexadecimal",
                            "Characters" }
            : new String[] { "Binary",
                             "Octal",
                             "Decimal",
                             "Unsigned decimal",
                             "Hexadecimal" });
        // One column wider when the "char" option is present.
        setColumns(withChar ? 6 : 5);
        setToolTip("Radix to use to display value");
        setMnemonic('X');
    }

////////////////////////////////////////////////////////////////////////

    /**
     * Convert a radix to a string.
     *
     * @param   radix   radix number
     *
     * @return  radix as a string
     */

    public static String formatRadix(int radix)
    {
        // Inverse of parseRadix: 0 gives "10U", -1 gives "char", and 16 gives "16".
        if (radix == 0)
            return "10U";

        if (radix == -1)
            return "char";

        return Integer.toString(radix);
    }

////////////////////////////////////////////////////////////////////////

    /**
     * Convert a string to radix number.
     *
     * @param   str string form of radix
     *
     * @return  radix
     */

    public static int parseRadix(String str) throws ValueException
    {
        try
        {
            if (str.equals("10U"))
                return 0;
            if (str.equals("char"))
                return -1;
            // Any integer string is accepted, for example "7" gives 7, not just the listed
            // radixes. Non-numeric text becomes a ValueException.
            return Integer.parseInt(str);
        }

        catch (NumberFormatException ex)
        {
            throw new ValueException("Unrecognized radix: " + str);
        }
    }

////////////////////////////////////////////////////////////////////////

    /**
     * Set radix value.
     *
     * @param   radix   new radix value
     */

    public void setRadix(int radix)
    {
        setValue(Integer.valueOf(radix));
    }
}
