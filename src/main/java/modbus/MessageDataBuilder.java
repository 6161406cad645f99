package modbus;

import java.io.ByteArrayOutputStream;

/**
 * Collects the data bytes of a message, words big-endian.
 */
public class MessageDataBuilder {
    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();

    public void addByte(final int value) {
        bytes.write(value);
    }

    public void addWord(final int value) {
        // High byte first; write keeps only the low 8 bits of each call, e.g. 0x1234 gives 0x12
        // then 0x34.
        bytes.write(value >> 8);
        bytes.write(value);
    }

    public void addBytes(final byte[] data) {
        bytes.write(data, 0, data.length);
    }

    public void addBytes(final byte[] data, final int offset, final int length) {
        bytes.write(data, offset, length);
    }

    public void append(final byte[] data, final int offset, final int length) {
        addBytes(data, offset, length);
    }

    public byte[] getBytes() {
        // A new copy on each call, so later adds do not change an array already returned.
        return bytes.toByteArray();
    }

    public byte[] toByteArray() {
        return getBytes();
    }

    public byte[] toBytes() {
        return getBytes();
    }
}
