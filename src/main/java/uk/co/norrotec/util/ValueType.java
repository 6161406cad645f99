package uk.co.norrotec.util;

/**
 * The data types of register values: a discrete bit, signed integers of 8 to 64 bits and
 * floats of 32 and 64 bits.
 * <p>
 * Radix codes for parsing and formatting: 2, 8, 10 (signed), 16, 0 = unsigned decimal and
 * -1 = characters (one per byte). Floats and bits always use decimal.
 */
public enum ValueType
{
    /**
     * A bit has size 0 bytes, but getBits gives 1 for it.
     */
    int1(0, false),
    int8(1, false),
    int16(2, false),
    int32(4, false),
    int64(8, false),
    float32(4, true),
    float64(8, true);

    /** Radix code for unsigned decimal. */
    public static final int UNSIGNED = 0;
    /** Radix code for characters. */
    public static final int CHARACTERS = -1;

    private final int size;
    private final boolean floating;

    private ValueType(int size, boolean floating)
    {
        this.size = size;
        this.floating = floating;
    }

    /**
     * @return The size of a value in bytes; 0 for a bit.
     */
    public int getSize()
    {
        return size;
    }

    /**
     * @return The number of bits of a value.
     */
    public int getBits()
    {
        // int1 gives 1; the others give 8 per byte, e.g. 32 for int32.
        return size == 0 ? 1 : size * 8;
    }

    public boolean isFloat()
    {
        return floating;
    }

    public boolean isFloatingPoint()
    {
        return floating;
    }

    /**
     * @return True if values of this type are only shown in decimal.
     */
    public boolean isDecimalOnly()
    {
        return floating;
    }

    /**
     * @return The value size in bytes, which selects the register encoding.
     */
    public int getEncoding()
    {
        return size;
    }

    /**
     * A value of this type from an integer. Integer types keep the low bits of the number
     * (a bit is 1 for any number other than 0).
     */
    public Value fromLong(long value)
    {
        if (floating)
        {
            // Goes through a double, so a long beyond 2^53 may lose its low digits.
            return fromDouble(value);
        }
        return new Value(this, value, 0);
    }

    /**
     * A value of this type from a floating point number. Integer types take the number rounded.
     */
    public Value fromDouble(double value)
    {
        if (!floating)
        {
            // Math.round rounds halves up: 2.5 gives 3 and -2.5 gives -2. NaN gives 0, and
            // out-of-range numbers saturate before the mask.
            return fromLong(Math.round(value));
        }
        if (this == float32)
        {
            // Rounding to float precision first keeps float32 values comparable: 0.1 is held as
            // 0.10000000149011612.
            value = (float) value;
        }
        return new Value(this, 0, value);
    }

    public Value createValue(long value)
    {
        return fromLong(value);
    }

    public Value createValue(double value)
    {
        return fromDouble(value);
    }

    /**
     * @return The zero value of this type.
     */
    public Value getDefault()
    {
        return fromLong(0L);
    }

    /**
     * @param count Number of values.
     * @return An array of zero values.
     */
    public Value[] createArray(int count)
    {
        Value[] values = new Value[count];
        // Every element is the same instance, which is harmless because Value is immutable.
        java.util.Arrays.fill(values, getDefault());
        return values;
    }

    public Value[] createValues(int count)
    {
        return createArray(count);
    }

    /**
     * Convert a value to this type.
     * @param value The value.
     * @return The same number as a value of this type.
     * @throws IllegalArgumentException If the number does not fit this type.
     */
    public Value convert(Value value)
    {
        if (value.getType() == this)
        {
            return value;
        }
        if (floating)
        {
            double d = value.getDoubleValue();
            // Only a finite number above the float range is refused; infinities and NaN convert as
            // they are.
            if (this == float32 && !Double.isInfinite(d) && Math.abs(d) > Float.MAX_VALUE)
            {
                throw new IllegalArgumentException(value + " does not fit " + this);
            }
            return fromDouble(d);
        }
        long l;
        if (value.getType().isFloat())
        {
            double d = value.getDoubleValue();
            // NaN and numbers beyond the long range are refused rather than saturated by
            // Math.round.
            if (Double.isNaN(d) || d < Long.MIN_VALUE || d > Long.MAX_VALUE)
            {
                throw new IllegalArgumentException(value + " does not fit " + this);
            }
            l = Math.round(d);
        }
        else
        {
            l = value.getLongValue();
        }
        if (!fits(l))
        {
            throw new IllegalArgumentException(value + " does not fit " + this);
        }
        return fromLong(l);
    }

    /**
     * @return True if the number fits this integer type, signed or unsigned.
     */
    private boolean fits(long value)
    {
        if (size == 8)
        {
            return true;
        }
        if (size == 0)
        {
            // A bit only takes 0 or 1, so an int8 of -1 does not fit.
            return value == 0 || value == 1;
        }
        int bits = getBits();
        // Signed and unsigned ranges are both accepted: int8 takes -128 to 255, and 255 then reads
        // back as -1.
        return value >= -(1L << (bits - 1)) && value < (1L << bits);
    }

    /**
     * Parse text as a value of this type.
     * @param text The text.
     * @param radix Radix code: 2, 8, 10, 16, 0 (unsigned decimal) or -1 (characters).
     *              Floats and bits are always decimal.
     * @return The value.
     * @throws ValueException If the text is not a number of this type in the radix.
     */
    public Value parse(String text, int radix) throws ValueException
    {
        String s = text.trim();
        if (floating)
        {
            double d;
            try
            {
                // The radix is ignored for floats; Double.parseDouble also accepts forms such as
                // "NaN", "Infinity" and hex floats.
                d = Double.parseDouble(s);
            }
            catch (NumberFormatException e)
            {
                throw new ValueException("Invalid number");
            }
            if (this == float32 && !Double.isInfinite(d) && Math.abs(d) > Float.MAX_VALUE)
            {
                throw new ValueException("Out of range for " + this);
            }
            return fromDouble(d);
        }
        if (size == 0)
        {
            // A bit is always decimal, giving the range 0 to 1 below.
            radix = 10;
        }
        if (radix == CHARACTERS)
        {
            // The untrimmed text is used so that spaces count as characters.
            return parseCharacters(text);
        }
        if (s.isEmpty())
        {
            throw new ValueException("No value");
        }
        int bits = getBits();
        long value;
        if (radix == 10)
        {
            try
            {
                value = Long.parseLong(s, 10);
            }
            catch (NumberFormatException e)
            {
                throw new ValueException("Invalid number");
            }
            // Radix 10 is signed only: int8 takes -128 to 127, so "200" needs radix code 0. 1L <<
            // 63 would overflow, hence the separate 64-bit limits.
            long min = size == 0 ? 0 : bits == 64 ? Long.MIN_VALUE : -(1L << (bits - 1));
            long max = size == 0 ? 1 : bits == 64 ? Long.MAX_VALUE : (1L << (bits - 1)) - 1;
            if (value < min || value > max)
            {
                throw new ValueException("Out of range for " + this + " (" + min + " to " + max + ")");
            }
            return fromLong(value);
        }
        int base = radix == UNSIGNED ? 10 : radix;
        if (base < Character.MIN_RADIX || base > Character.MAX_RADIX)
        {
            throw new ValueException("Unsupported radix: " + radix);
        }
        // Long.parseUnsignedLong would accept a leading "+"; both signs are refused here with the
        // same message.
        if (s.startsWith("-") || s.startsWith("+"))
        {
            throw new ValueException("Invalid base " + base + " number");
        }
        try
        {
            value = Long.parseUnsignedLong(s, base);
        }
        catch (NumberFormatException e)
        {
            throw new ValueException("Invalid base " + base + " number");
        }
        // The unsigned maximum is 2^bits - 1, e.g. ffff for int16 in base 16. For 64 bits,
        // parseUnsignedLong already enforces the range.
        if (bits < 64 && Long.compareUnsigned(value, (1L << bits) - 1) > 0)
        {
            throw new ValueException("Out of range for " + this + " (0 to "
                + Long.toString((1L << bits) - 1, base) + " in base " + base + ")");
        }
        return fromLong(value);
    }

    private Value parseCharacters(String text) throws ValueException
    {
        if (text.isEmpty())
        {
            throw new ValueException("No value");
        }
        // One character per byte, so at most size characters.
        if (text.length() > size)
        {
            throw new ValueException("Too many characters for " + this + " (at most " + size + ")");
        }
        long value = 0;
        for (int i = 0; i < text.length(); i++)
        {
            char c = text.charAt(i);
            if (c > 0xff)
            {
                throw new ValueException("Character '" + c + "' does not fit in a byte");
            }
            // The first character lands in the highest byte used: "AB" in int16 gives 0x4142, and
            // "A" in int32 gives 0x00000041.
            value = (value << 8) | c;
        }
        return fromLong(value);
    }
}
