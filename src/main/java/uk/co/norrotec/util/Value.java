package uk.co.norrotec.util;

/**
 * An immutable register value: an integer or a float of the width of its type. Values are
 * equal when their types and numbers are equal.
 */
public final class Value
{
    private final ValueType type;
    /** Integer types: the bits of the value, masked to the type's width. */
    private final long bits;
    /** Float types: the value. */
    private final double number;

    Value(ValueType type, long value, double number)
    {
        this.type = type;
        this.number = number;
        if (type.isFloat())
        {
            this.bits = 0;
        }
        else if (type.getSize() == 0)
        {
            // A bit stores 1 for any non-zero number.
            this.bits = value != 0 ? 1 : 0;
        }
        else if (type.getSize() == 8)
        {
            // No mask for 64 bits: 1L << 64 is 1 in Java, so the mask would be 0.
            this.bits = value;
        }
        else
        {
            // Keeps the low bits, so 300 as int8 is stored as 44.
            this.bits = value & ((1L << type.getBits()) - 1);
        }
    }

    public ValueType getType()
    {
        return type;
    }

    /**
     * @return The number as a signed integer (floats are rounded towards zero).
     */
    public long getLongValue()
    {
        if (type.isFloat())
        {
            // The cast truncates; NaN gives 0 and out-of-range values saturate to the long limits.
            return (long) number;
        }
        int size = type.getSize();
        // A bit is never sign-extended and reads 0 or 1.
        if (size == 0 || size == 8)
        {
            return bits;
        }
        // Shifting up and arithmetically back sign-extends: int8 bits 0xFF give -1.
        int shift = 64 - type.getBits();
        return (bits << shift) >> shift;
    }

    public long longValue()
    {
        return getLongValue();
    }

    public double getDoubleValue()
    {
        return type.isFloat() ? number : getLongValue();
    }

    public double doubleValue()
    {
        return getDoubleValue();
    }

    /**
     * @return The bits of the value: the unsigned integer, or the IEEE bits of a float.
     */
    public long getRaw()
    {
        if (type == ValueType.float32)
        {
            // Masked so a float32 reads as an unsigned 32-bit number: 1.0f gives 0x3F800000.
            return Float.floatToIntBits((float) number) & 0xffffffffL;
        }
        if (type == ValueType.float64)
        {
            return Double.doubleToLongBits(number);
        }
        return bits;
    }

    /**
     * Format the value.
     * @param radix Radix code: 2, 8, 10 (signed), 16, 0 (unsigned decimal) or -1 (characters).
     *              Floats and bits are always decimal.
     * @return The text.
     */
    public String format(int radix)
    {
        if (type.isFloat())
        {
            return type == ValueType.float32 ? Float.toString((float) number) : Double.toString(number);
        }
        if (type.getSize() == 0)
        {
            return Long.toString(bits);
        }
        switch (radix)
        {
            case ValueType.UNSIGNED:
                return Long.toUnsignedString(bits);
            case ValueType.CHARACTERS:
                StringBuilder text = new StringBuilder();
                // Highest byte first. Leading zero bytes are dropped but the lowest byte is always
                // kept, so int16 0x0041 gives "A" and 0 gives one NUL character.
                for (int i = type.getSize() - 1; i >= 0; i--)
                {
                    char c = (char) ((bits >>> (i * 8)) & 0xff);
                    if (c != 0 || text.length() > 0 || i == 0)
                    {
                        text.append(c);
                    }
                }
                return text.toString();
            case 10:
                return Long.toString(getLongValue());
            default:
                // Radix codes outside 2 to 36 not matched above fall back to signed decimal.
                if (radix < Character.MIN_RADIX || radix > Character.MAX_RADIX)
                {
                    return Long.toString(getLongValue());
                }
                // Unsigned and upper case: int8 -1 gives "FF".
                return Long.toUnsignedString(bits, radix).toUpperCase();
        }
    }

    @Override
    public boolean equals(Object obj)
    {
        if (!(obj instanceof Value))
        {
            return false;
        }
        Value that = (Value) obj;
        // Comparing the double bits makes NaN equal to itself and 0.0 differ from -0.0, in step
        // with hashCode.
        return type == that.type && bits == that.bits
            && Double.doubleToLongBits(number) == Double.doubleToLongBits(that.number);
    }

    @Override
    public int hashCode()
    {
        return type.hashCode() * 31 + Long.hashCode(bits) + Double.hashCode(number);
    }

    @Override
    public String toString()
    {
        return format(10);
    }
}
