package uk.co.norrotec.util;

/**
 * Bit and byte order operations on byte arrays. Each changes its first array in place.
 */
public class ByteUtils
{
    /** a &= b */
    public static void and(byte[] a, byte[] b)
    {
        // Only the first min(a.length, b.length) bytes change; the rest of a stays as it was.
        for (int i = 0; i < Math.min(a.length, b.length); i++)
        {
            a[i] &= b[i];
        }
    }

    /** a &= ~b */
    public static void andNot(byte[] a, byte[] b)
    {
        for (int i = 0; i < Math.min(a.length, b.length); i++)
        {
            a[i] &= ~b[i];
        }
    }

    /** a |= b */
    public static void or(byte[] a, byte[] b)
    {
        for (int i = 0; i < Math.min(a.length, b.length); i++)
        {
            a[i] |= b[i];
        }
    }

    /**
     * Swap the two bytes of each 16-bit word.
     */
    public static void swapBytes(byte[] a)
    {
        // An odd last byte has no partner and is left in place.
        for (int i = 0; i + 1 < a.length; i += 2)
        {
            byte t = a[i];
            a[i] = a[i + 1];
            a[i + 1] = t;
        }
    }

    /**
     * Swap the two 16-bit words of each 32-bit pair.
     */
    public static void swapWords(byte[] a)
    {
        // Example: {1, 2, 3, 4} becomes {3, 4, 1, 2}; a trailing group of one to three bytes is
        // left in place.
        for (int i = 0; i + 3 < a.length; i += 4)
        {
            byte t0 = a[i];
            byte t1 = a[i + 1];
            a[i] = a[i + 2];
            a[i + 1] = a[i + 3];
            a[i + 2] = t0;
            a[i + 3] = t1;
        }
    }

    /**
     * @return The big-endian unsigned 16-bit value at the offset.
     */
    public static int getUnsignedShort(byte[] b, int offset)
    {
        // Masking with 0xff stops sign extension, so bytes 0x12, 0xFF give 4863 rather than a
        // negative number.
        return ((b[offset] & 0xff) << 8) | (b[offset + 1] & 0xff);
    }
}
