package modbus;

/**
 * Walks the values of a register block from an internal address, keeping the position in the
 * Modbus data bytes (bits are packed eight to a byte), the register count a message gives for the
 * values passed, and the next internal address.
 */
final class RegisterCursor {
    private final RegisterAccessor registers;
    private final RegisterBlock block;
    private int address;
    private int registerOffset;

    /**
     * Byte of the current value in the data.
     */
    int byteOffset;

    /**
     * Bit of the current value within its byte, for one-bit values.
     */
    int bitOffset;

    /**
     * With a null block, only the accessor decides whether an address holds a value.
     */
    RegisterCursor(final RegisterAccessor registers, final int address, final RegisterBlock block) {
        this.registers = registers;
        this.block = block;
        this.address = address;
        registerOffset = 0;
        byteOffset = 0;
        bitOffset = 0;
    }

    int getAddress() {
        return address;
    }

    /**
     * Size in bytes of the current value, 0 for a bit.
     *
     * @throws ModbusException
     *             illegal data address if the address is outside the block or holds no value
     */
    int getValueSize() throws ModbusException {
        if (block != null && !block.contains(address))
            throw new ModbusException(2, "R102",
                "Register " + address + " is not in the " + block.getName() + " range");
        return registers.getValueSize(address);
    }

    /**
     * Steps past the current value.
     */
    void next() throws ModbusException {
        // Throws before anything moves, so a failed step leaves the position unchanged.
        final int size = getValueSize();

        // Bits go eight to a byte, one address and one count each. Example: ten bits give
        // byteOffset 1, bitOffset 2, byte count 2.
        if (size == 0) {
            if (++bitOffset == 8) {
                bitOffset = 0;
                byteOffset++;
            }
            address++;
            registerOffset++;
        } else {
            // Example, standard layout: a 4-byte value moves 4 bytes, 2 addresses and a count of
            // 2.
            byteOffset += size;
            address += registers.layout.registerCount(size);
            registerOffset += registers.layout.messageCount(size);
        }
    }

    /**
     * Checks that there is a value at the current address.
     */
    void checkValue() throws ModbusException {
        getValueSize();
    }

    /**
     * The register count a message gives for the values passed so far.
     */
    int getRegisterOffset() {
        return registerOffset;
    }

    /**
     * Data bytes the values passed so far take.
     */
    int getByteCount() {
        // A partly filled last byte still counts as a whole data byte.
        return byteOffset + (bitOffset != 0 ? 1 : 0);
    }
}
