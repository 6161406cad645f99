package uk.co.norrotec.util;

import java.nio.ByteBuffer;

/**
 * Big-endian (Modbus order) numbers in byte arrays.
 */
public class Bytes
{
    public static short getShort(byte[] b, int offset)
    {
        // ByteBuffer.wrap starts in big-endian order and the offset is absolute: {0x01, 0x02} at
        // offset 0 gives 258. Too few bytes after the offset throw IndexOutOfBoundsException.
        return ByteBuffer.wrap(b).getShort(offset);
    }

    public static int getInt(byte[] b, int offset)
    {
        return ByteBuffer.wrap(b).getInt(offset);
    }

    public static long getLong(byte[] b, int offset)
    {
        return ByteBuffer.wrap(b).getLong(offset);
    }

    public static float getFloat(byte[] b, int offset)
    {
        return ByteBuffer.wrap(b).getFloat(offset);
    }

    public static double getDouble(byte[] b, int offset)
    {
        return ByteBuffer.wrap(b).getDouble(offset);
    }

    public static void putShort(short value, byte[] b, int offset)
    {
        // The buffer is backed by b, so the value is written into the array itself.
        ByteBuffer.wrap(b).putShort(offset, value);
    }

    public static void putInt(int value, byte[] b, int offset)
    {
        ByteBuffer.wrap(b).putInt(offset, value);
    }

    public static void putLong(long value, byte[] b, int offset)
    {
        ByteBuffer.wrap(b).putLong(offset, value);
    }

    public static void putFloat(float value, byte[] b, int offset)
    {
        ByteBuffer.wrap(b).putFloat(offset, value);
    }

    public static void putDouble(double value, byte[] b, int offset)
    {
        ByteBuffer.wrap(b).putDouble(offset, value);
    }
}
