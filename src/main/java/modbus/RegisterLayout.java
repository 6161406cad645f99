package modbus;

/**
 * How values larger than one register are laid out ("big values"): word order, whether each
 * register address holds one 16-bit word (so a 32-bit value spans two addresses) or a whole value,
 * and whether message counts count 16-bit words or values.
 */
public class RegisterLayout {
    /**
     * Word order only matters for values spanning more than one 16-bit word.
     */
    private final boolean littleEndian;
    private final boolean wordRegisters;
    private final boolean wordCount;

    /**
     * Standard Modbus: high word first, 16-bit registers, counts in words.
     */
    public RegisterLayout() {
        this(false, true, true);
    }

    public RegisterLayout(final boolean littleEndian, final boolean wordRegisters,
                          final boolean wordCount) {
        this.littleEndian = littleEndian;
        this.wordRegisters = wordRegisters;
        this.wordCount = wordCount;
    }

    public boolean isLittleEndian() {
        return littleEndian;
    }

    public boolean isWordRegisters() {
        return wordRegisters;
    }

    public boolean hasWordRegisters() {
        return wordRegisters;
    }

    public boolean isWordCount() {
        return wordCount;
    }

    /**
     * Multi-word values are sent low word first.
     */
    public boolean swapsWords() {
        // Same flag as isLittleEndian.
        return littleEndian;
    }

    /**
     * Register addresses a value of valueSize bytes (0 for a bit) occupies.
     */
    public int registerCount(final int valueSize) {
        // Bits and 16-bit values always take one address, as does every value when each address
        // holds a whole value. Example: 4 bytes give 2, 8 bytes give 4, 3 bytes round up to 2.
        if (!wordRegisters || valueSize <= 2)
            return 1;
        return (valueSize + 1) / 2;
    }

    /**
     * The address step between values of typeSize bytes.
     */
    public int sizeOf(final int typeSize) {
        // Same as registerCount.
        return registerCount(typeSize);
    }

    public int getAddressStep(final int typeSize) {
        return registerCount(typeSize);
    }

    /**
     * The count a message gives for a value of valueSize bytes.
     */
    public int messageCount(final int valueSize) {
        // Same rule as registerCount, for counts: with wordCount off each value counts 1 whatever
        // its size.
        if (!wordCount || valueSize <= 2)
            return 1;
        return (valueSize + 1) / 2;
    }

    @Override
    public boolean equals(final Object obj) {
        if (!(obj instanceof RegisterLayout))
            return false;
        final RegisterLayout other = (RegisterLayout)obj;
        return littleEndian == other.littleEndian && wordRegisters == other.wordRegisters
            && wordCount == other.wordCount;
    }

    @Override
    public int hashCode() {
        // Each flag sets its own bit, so the eight layouts hash apart and equal layouts hash
        // alike.
        return (littleEndian ? 1 : 0) | (wordRegisters ? 2 : 0) | (wordCount ? 4 : 0);
    }
}
