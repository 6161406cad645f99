package modbus;

/**
 * An internal register address, with the bit within it for coils and discrete inputs packed
 * several to a register.
 */
public final class RegisterAddress {
    private final int register;
    private final int bitOffset;

    /**
     * RegisterBlock gives bit offset 0 whenever a register holds a single value.
     */
    public RegisterAddress(final int register, final int bitOffset) {
        this.register = register;
        this.bitOffset = bitOffset;
    }

    public int getRegister() {
        return register;
    }

    /**
     * Returns the same value as getRegister.
     */
    public int getAddress() {
        return register;
    }

    public int getBitOffset() {
        return bitOffset;
    }
}
