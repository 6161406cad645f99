package modbus;

/**
 * Master side of the register functions: builds the request for a run of values of a register
 * accessor, sends it through the transactor, checks the response and stores what was read back
 * into the accessor. Addresses are internal addresses of the accessor; counts are numbers of
 * values.
 */
public class MasterRegisterFunctions {
    private final RegisterAccessor registers;
    private final RetryingTransactor transactor;
    private final int slaveId;
    private final int maxPdu;
    private final boolean enforceCountLimits;
    private final boolean strictChecking;
    private final boolean allowLongMessages;

    public MasterRegisterFunctions(final RegisterAccessor registers, final RetryingTransactor transactor,
                        final int slaveId, final int maxPdu, final boolean enforceCountLimits,
                        final boolean strictChecking, final boolean allowLongMessages) {
        this.registers = registers;
        this.transactor = transactor;
        this.slaveId = slaveId;
        this.maxPdu = maxPdu;
        this.enforceCountLimits = enforceCountLimits;
        this.strictChecking = strictChecking;
        this.allowLongMessages = allowLongMessages;
    }

    //
    // Function chosen by the block holding the address
    //

    private RegisterBlock blockOf(final int address) throws ModbusException {
        final RegisterBlock block = registers.getAddressMap().findRegisterMap(address);
        // addressError always throws, so a null block never reaches the return.
        if (block == null)
            ModbusErrors.addressError("R101", "No register at address " + address);
        return block;
    }

    /**
     * Reads with function 1, 2, 3 or 4, whichever block holds the address.
     */
    public void read(final int address, final int count) throws ModbusException {
        final AddressMap map = registers.getAddressMap();
        final RegisterBlock block = blockOf(address);
        // Blocks are compared by identity; any other block, the discrete inputs included, is read
        // with function 2.
        if (block == map.getHoldingRegisterMap())
            readRegisters(3, address, count, block);
        else if (block == map.getInputRegisterMap())
            readRegisters(4, address, count, block);
        else if (block == map.getCoilMap())
            readBits(1, address, count, block);
        else
            readBits(2, address, count, block);
    }

    /**
     * Writes one value with function 5 or 6, whichever block holds the address.
     */
    public void write(final int address) throws ModbusException {
        // Any block other than the coils is written with function 6, into the holding register
        // map.
        if (blockOf(address) == registers.getAddressMap().getCoilMap())
            writeCoil(address);
        else
            writeRegister(address);
    }

    /**
     * Writes values with function 15 or 16, whichever block holds the address.
     */
    public void write(final int address, final int count) throws ModbusException {
        if (blockOf(address) == registers.getAddressMap().getCoilMap())
            writeMultipleCoils(address, count);
        else
            writeRegisters(address, count);
    }

    //
    // One function each
    //

    public void readCoils(final int address, final int count) throws ModbusException {
        readBits(1, address, count, registers.getAddressMap().getCoilMap());
    }

    public void readDiscreteInputs(final int address, final int count) throws ModbusException {
        readBits(2, address, count, registers.getAddressMap().getDiscreteInputMap());
    }

    public void readHoldingRegisters(final int address, final int count) throws ModbusException {
        readRegisters(3, address, count, registers.getAddressMap().getHoldingRegisterMap());
    }

    public void readInputRegisters(final int address, final int count) throws ModbusException {
        readRegisters(4, address, count, registers.getAddressMap().getInputRegisterMap());
    }

    /**
     * Function 5.
     */
    public void writeCoil(final int address) throws ModbusException {
        final RegisterBlock block = registers.getAddressMap().getCoilMap();
        // Only bit 0 of the first byte counts: on becomes 0xFF00 and off 0x0000, the two values
        // function 5 allows.
        final byte[] bits = registers.readBytes(address, 1, block, false);
        final MessageDataBuilder data = new MessageDataBuilder();

        data.addWord(messageAddress(address, block));
        data.addWord((bits[0] & 1) != 0 ? 0xFF00 : 0x0000);
        // The response must repeat the whole request data, address and value.
        checkEcho(send(5, data.getBytes()), data.getBytes());
    }

    /**
     * Function 6.
     */
    public void writeRegister(final int address) throws ModbusException {
        final RegisterBlock block = registers.getAddressMap().getHoldingRegisterMap();
        final byte[] value = registers.readBytes(address, 1, block, false);
        final MessageDataBuilder data = new MessageDataBuilder();

        data.addWord(messageAddress(address, block));
        data.addBytes(value);
        checkEcho(send(6, data.getBytes()), data.getBytes());
    }

    public void execute(final int address) throws ModbusException {
        writeRegister(address);
    }

    /**
     * Function 15.
     */
    public void writeMultipleCoils(final int address, final int count) throws ModbusException {
        final RegisterBlock block = registers.getAddressMap().getCoilMap();
        // Count is in values; for multi-byte values it becomes bits, e.g. 3 values of 2 bytes are
        // 48 coils.
        final int bits = bitCount(address, count, block);
        // 1968 is the protocol's limit for function 15.
        if (enforceCountLimits && bits > 1968)
            ModbusErrors.valueError("C006", "Count (" + bits + ") exceeds count limit (1968)");

        final byte[] values = registers.readBytes(address, count, block, false);
        final MessageDataBuilder data = new MessageDataBuilder();

        data.addWord(messageAddress(address, block));
        data.addWord(bits);
        // Only the low 8 bits of the length are written.
        data.addByte(values.length);
        data.addBytes(values);
        final Response response = send(15, data.getBytes());
        if (response != null)
            checkEcho(response, data.getBytes(), 4);
    }

    /**
     * Function 16.
     */
    public void writeRegisters(final int address, final int count) throws ModbusException {
        final RegisterBlock block = registers.getAddressMap().getHoldingRegisterMap();
        // Quantity is the number of registers the count values cover, as the accessor counts them;
        // the limit applies to it, not to count.
        final int quantity = registers.advanceRegisters(address, count, block);
        // 123 is the protocol's limit for function 16.
        if (enforceCountLimits && quantity > 123)
            ModbusErrors.valueError("C006", "Count (" + quantity + ") exceeds count limit (123)");

        final byte[] values = registers.readBytes(address, count, block, false);
        final MessageDataBuilder data = new MessageDataBuilder();

        data.addWord(messageAddress(address, block));
        data.addWord(quantity);
        data.addByte(values.length);
        data.addBytes(values);
        final Response response = send(16, data.getBytes());
        if (response != null)
            checkEcho(response, data.getBytes(), 4);
    }

    public void execute(final int address, final int count) throws ModbusException {
        writeRegisters(address, count);
    }

    /**
     * Function 22 on the holding register at address; the masks have the size of its value.
     */
    public void maskWrite(final int address, final long andMask, final long orMask)
        throws ModbusException {
        final RegisterBlock block = registers.getAddressMap().getHoldingRegisterMap();
        final int size = registers.getValueSize(address);
        // A size of 0 marks a single-bit value, which has no mask.
        if (size == 0)
            ModbusErrors.addressError("C007", "Can't mask discrete value (register " + address + ")");

        // AND mask then OR mask, each size bytes; e.g. size 2 gives 4 bytes.
        final byte[] masks = new byte[size * 2];
        registers.writeValue(size, andMask, masks, 0, 0);
        registers.writeValue(size, orMask, masks, size, 0);

        final MessageDataBuilder data = new MessageDataBuilder();
        data.addWord(messageAddress(address, block));
        data.addBytes(masks);
        checkEcho(send(22, data.getBytes()), data.getBytes());
    }

    /**
     * Function 23: writes writeCount values from writeAddress, then reads readCount values from
     * readAddress, both holding registers.
     */
    public void execute(final int readAddress, final int readCount, final int writeAddress,
                        final int writeCount) throws ModbusException {
        final RegisterBlock block = registers.getAddressMap().getHoldingRegisterMap();
        final int readQuantity = registers.advanceRegisters(readAddress, readCount, block);
        final int writeQuantity = registers.advanceRegisters(writeAddress, writeCount, block);
        // 125 registers read and 121 written are the protocol's limits for function 23.
        if (enforceCountLimits && readQuantity > 125)
            ModbusErrors.valueError("C006", "Read count (" + readQuantity + ") exceeds count limit (125)");
        if (enforceCountLimits && writeQuantity > 121)
            ModbusErrors.valueError("C006", "Write count (" + writeQuantity + ") exceeds count limit (121)");

        final byte[] values = registers.readBytes(writeAddress, writeCount, block, false);
        final MessageDataBuilder data = new MessageDataBuilder();

        // The read fields come before the write fields in the request, although the slave writes
        // first.
        data.addWord(messageAddress(readAddress, block));
        data.addWord(readQuantity);
        data.addWord(messageAddress(writeAddress, block));
        data.addWord(writeQuantity);
        data.addByte(values.length);
        data.addBytes(values);
        final Response response = send(23, data.getBytes());
        // The response to 23 carries a byte count and the read data, checked like any read.
        if (response != null)
            store(response, readAddress, readCount, block);
    }

    //
    // Common parts
    //

    private void readBits(final int fc, final int address, final int count,
                          final RegisterBlock block) throws ModbusException {
        final int bits = bitCount(address, count, block);
        // 2000 is the protocol's limit for functions 1 and 2.
        if (enforceCountLimits && bits > 2000)
            ModbusErrors.valueError("C006", "Count (" + bits + ") exceeds count limit (2000)");

        final MessageDataBuilder data = new MessageDataBuilder();
        data.addWord(messageAddress(address, block));
        data.addWord(bits);
        final Response response = send(fc, data.getBytes());
        if (response != null)
            store(response, address, count, block);
    }

    private void readRegisters(final int fc, final int address, final int count,
                               final RegisterBlock block) throws ModbusException {
        final int quantity = registers.advanceRegisters(address, count, block);
        if (enforceCountLimits && quantity > 125)
            ModbusErrors.valueError("C006", "Count (" + quantity + ") exceeds count limit (125)");

        final MessageDataBuilder data = new MessageDataBuilder();
        data.addWord(messageAddress(address, block));
        data.addWord(quantity);
        final Response response = send(fc, data.getBytes());
        if (response != null)
            store(response, address, count, block);
    }

    /**
     * Checks the byte count of a read response and stores its data in the accessor.
     */
    private void store(final Response response, final int address, final int count,
                       final RegisterBlock block) throws ModbusException {
        // The number of data bytes the accessor needs for count values.
        final int expected = registers.sizeAfterRegisters(address, count, block);

        // The byte-count byte must exist before either branch reads it.
        response.checkMinLength(1);
        // With long messages allowed, the one-byte count cannot hold the length, so all data after
        // it is counted instead.
        final int byteCount = allowLongMessages ? response.getDataLength() - 1 : response.getByte(0);
        // Strict checking needs the exact length and a matching byte count; otherwise only a
        // minimum length is checked, and extra bytes go to the accessor as well.
        if (strictChecking) {
            response.checkLength(1 + expected);
            if (byteCount != expected)
                throw new ModbusException(11, "C009",
                    "Wrong byte count in response: " + byteCount + " instead of " + expected);
        } else
            response.checkMinLength(1 + expected);

        // Everything after the count byte is handed over, with strictChecking passed on to the
        // accessor.
        registers.writeBytes(response.getBytes(1, response.getDataLength() - 1), address, count,
                             block, strictChecking);
    }

    /**
     * Number of bits a run of count values covers in a bit block.
     */
    private int bitCount(final int address, final int count, final RegisterBlock block)
        throws ModbusException {
        final int size = registers.getValueSize(address);
        // Size 0 means one bit per value; otherwise each value takes size * 8 bits, e.g. count 2
        // of size 4 is 64.
        return size == 0 ? count : count * size * 8;
    }

    private static int messageAddress(final int address, final RegisterBlock block) {
        // The address in the message is the block's index for the internal address.
        return block.getIndex(new RegisterAddress(address, 0));
    }

    /**
     * Sends a request; returns the response, or null for a broadcast, which gets none.
     */
    private Response send(final int fc, final byte[] data) throws ModbusException {
        // The PDU is the function code byte plus the data; e.g. 4 data bytes make 5.
        if (data.length + 1 > maxPdu)
            ModbusErrors.valueError("C008",
                "Request PDU size (" + (data.length + 1) + " bytes) exceeds maximum (" + maxPdu + " bytes)");

        // Each request takes a new transaction id.
        final Request request = new Request(slaveId, fc, transactor.nextTransactionId(), data);
        final Response response = transactor.execute(request);
        // The transactor runs even for a broadcast; its result is then dropped.
        return request.needsResponse() ? response : null;
    }

    private void checkEcho(final Response response, final byte[] sent) throws ModbusException {
        if (response != null)
            checkEcho(response, sent, sent.length);
    }

    /**
     * Checks that a write response repeats the first length bytes of the request.
     */
    private void checkEcho(final Response response, final byte[] sent, final int length)
        throws ModbusException {
        // Strict checking needs exactly length bytes; otherwise at least length.
        if (strictChecking)
            response.checkLength(length);
        else
            response.checkMinLength(length);
        // Byte by byte over the first length bytes only.
        for (int i = 0; i < length; i++)
            if (response.getData()[i] != sent[i])
                throw new ModbusException(11, "C010", "Response does not match request");
    }
}
