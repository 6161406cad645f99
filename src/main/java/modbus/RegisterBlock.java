package modbus;

import uk.co.norrotec.util.ValidationException;

/**
 * Maps the message addresses 0..size-1 of one kind of data (coils, discrete inputs, input or
 * holding registers) onto internal register addresses from base. Coils and discrete inputs may be
 * packed bitSize to a register.
 */
public class RegisterBlock implements Cloneable {
    private final String name;
    private int base;
    private int size;
    private int bitSize;

    public RegisterBlock(final AddressMap owner, final String name, final int base, final int size,
                         final int bitSize) {
        this.name = name;
        this.base = base;
        this.size = size;
        this.bitSize = bitSize;
    }

    /**
     * A bitSize below 1 means one value per register, so 0 leaves coils unpacked.
     */
    private int bitsPerRegister() {
        return bitSize < 1 ? 1 : bitSize;
    }

    /**
     * Number of internal registers the block covers.
     */
    private int registerCount() {
        final int bits = bitsPerRegister();
        // Rounds up, summing in long so a size near Integer.MAX_VALUE cannot wrap. Example: size
        // 20, bitSize 16 gives 2 registers.
        return (int)(((long)size + bits - 1) / bits);
    }

    /**
     * Whether the internal address lies in the block.
     */
    public boolean contains(final int address) {
        // Taken as an offset from base, so an address below base fails the first test before the
        // count is compared.
        return address >= base && address - base < registerCount();
    }

    /**
     * @throws ModbusException
     *             illegal data address unless index..index+count-1 are all in the block
     */
    public void checkRange(final int index, final int count) throws ModbusException {
        // The sum is taken in long so index+count cannot wrap. A count of 0 at index == size
        // passes. Code 2 is illegal data address.
        if (index < 0 || count < 0 || (long)index + count > size)
            throw new ModbusException(2, "R102",
                name + " address " + index + (count > 1 ? "-" + (index + count - 1) : "")
                + " out of range (0-" + (size - 1) + ")");
    }

    /**
     * The internal address of a message address.
     */
    public RegisterAddress getAddress(final int index) throws ModbusException {
        checkRange(index, 1);
        final int bits = bitsPerRegister();
        // Example: index 37 with bitSize 16 gives register base+2, bit 5.
        return new RegisterAddress(base + index / bits, index % bits);
    }

    /**
     * The message address of an internal address.
     */
    public int getIndex(final RegisterAddress address) {
        // Inverse of getAddress: register base+2, bit 5 with bitSize 16 gives 37.
        return (address.getRegister() - base) * bitsPerRegister() + address.getBitOffset();
    }

    public int getBase() {
        return base;
    }

    public void setBase(final int base) {
        this.base = base;
    }

    public int getSize() {
        return size;
    }

    public void setSize(final int size) {
        this.size = size;
    }

    public int getBitSize() {
        return bitSize;
    }

    public void setBitSize(final int bitSize) {
        this.bitSize = bitSize;
    }

    public String getName() {
        return name;
    }

    public void validateRanges() throws ValidationException {
        // The base must fit 16 bits; the size may reach 0x10000, so addresses 0-0xFFFF can all be
        // mapped.
        if (base < 0 || base > 0xFFFF)
            throw new ValidationException(name + " base address " + base + " out of range");
        if (size < 0 || size > 0x10000)
            throw new ValidationException(name + " size " + size + " out of range");
    }

    @Override
    public RegisterBlock clone() {
        // A shallow copy is enough because the fields are primitives and a String.
        try {
            return (RegisterBlock)super.clone();
        } catch (final CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public boolean equals(final Object obj) {
        if (!(obj instanceof RegisterBlock))
            return false;
        final RegisterBlock other = (RegisterBlock)obj;
        // The name takes no part, so blocks of different kinds with equal numbers are equal;
        // hashCode uses base and size only, which equal blocks share.
        return base == other.base && size == other.size && bitSize == other.bitSize;
    }

    @Override
    public int hashCode() {
        return base * 31 + size;
    }

    @Override
    public String toString() {
        return "[" + name + " " + base + " " + size + " " + bitSize + "]";
    }
}
