package uk.co.norrotec.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

/**
 * Parsing and formatting of register values in the radixes the command panels offer
 * (2, 8, 10, 0 = unsigned 10, 16, -1 = characters).
 */
public class ValueTypeTest
{
    @Test
    public void formatsInEveryRadix() throws ValueException
    {
        Value v = ValueType.int16.parse("-2", 10);
        assertEquals("-2", v.format(10));
        // Radix 0 formats as unsigned decimal: -2 in 16 bits is 65536 - 2 = 65534.
        assertEquals("65534", v.format(0));
        assertEquals("FFFE", v.format(16));
        assertEquals("177776", v.format(8));
        assertEquals("1111111111111110", v.format(2));
        // In radix -1 each character is one byte, with the first in the high byte: "AB" is 0x41,
        // 0x42, giving 0x4142.
        assertEquals("AB", ValueType.int16.parse("AB", -1).format(-1));
        assertEquals(0x4142, ValueType.int16.parse("AB", -1).getLongValue());
        // Sixteen hex digits fill all 64 bits, so signed this is -1 and unsigned it is 2^64 - 1.
        assertEquals("-1", ValueType.int64.parse("FFFFFFFFFFFFFFFF", 16).format(10));
        assertEquals("18446744073709551615", ValueType.int64.parse("-1", 10).format(0));
        // Floats and bits are decimal whatever the radix.
        assertEquals("1.5", ValueType.float32.parse("1.5", 16).format(16));
        assertEquals("1", ValueType.int1.parse("1", 16).format(16));
    }

    @Test
    public void parsesAllRadixesToTheSameValue() throws ValueException
    {
        Value v = ValueType.int8.parse("-1", 10);
        // Every spelling of eight set bits gives the same value, and it reads back signed as -1.
        assertEquals(v, ValueType.int8.parse("255", 0));
        assertEquals(v, ValueType.int8.parse("ff", 16));
        assertEquals(v, ValueType.int8.parse("377", 8));
        assertEquals(v, ValueType.int8.parse("11111111", 2));
        assertEquals(v, ValueType.int8.fromLong(255));
        // Equality includes the type, so int16 -1 is not int8 -1.
        assertNotEquals(v, ValueType.int16.parse("-1", 10));
        assertEquals(-1L, v.getLongValue());
    }

    @Test
    public void rejectsBadText()
    {
        assertRejected(ValueType.int8, "128", 10, "Out of range for int8 (-128 to 127)");
        assertRejected(ValueType.int8, "256", 0, "Out of range for int8 (0 to 255 in base 10)");
        // Radix 0 takes no minus sign, so -1 is reported as an invalid number rather than out of
        // range.
        assertRejected(ValueType.int8, "-1", 0, "Invalid base 10 number");
        assertRejected(ValueType.int16, "12G", 16, "Invalid base 16 number");
        assertRejected(ValueType.int16, "2", 2, "Invalid base 2 number");
        // Sixteen bits hold at most two one-byte characters.
        assertRejected(ValueType.int16, "ABC", -1, "Too many characters for int16 (at most 2)");
        assertRejected(ValueType.int16, "", 10, "No value");
        assertRejected(ValueType.int1, "2", 10, "Out of range for int1 (0 to 1)");
        assertRejected(ValueType.float64, "1,5", 10, "Invalid number");
        // 1e39 is above the largest float32, about 3.4e38.
        assertRejected(ValueType.float32, "1e39", 10, "Out of range for float32");
    }

    @Test
    public void convertsOnlyWhatFits()
    {
        assertEquals(ValueType.int16.fromLong(-5), ValueType.int16.convert(ValueType.int32.fromLong(-5)));
        // Converting a float to an integer rounds: 2.6 becomes 3, not 2.
        assertEquals(ValueType.int32.fromLong(3), ValueType.int32.convert(ValueType.float64.fromDouble(2.6)));
        try
        {
            // 70000 does not fit in 16 bits, so convert throws rather than wrapping.
            ValueType.int16.convert(ValueType.int32.fromLong(70000));
            fail();
        }
        catch (IllegalArgumentException e)
        {
            // expected
        }
    }

    private static void assertRejected(ValueType type, String text, int radix, String message)
    {
        try
        {
            type.parse(text, radix);
            fail(type + " accepted '" + text + "' in radix " + radix);
        }
        catch (ValueException e)
        {
            // The exact message is checked, because it is the text the user sees.
            assertEquals(message, e.getMessage());
        }
    }
}
