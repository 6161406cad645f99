/*
 * Implements a Modbus slave that answers decoded requests by reading and writing a
 * RegisterAccessor. processRequest dispatches on the function code, either to inline handlers or
 * to helpers for exception status, diagnostics and device identification. Bit-based functions map
 * a coil or discrete address onto a register plus a bit offset. They then align the bits with
 * shiftLeft, shiftRight and setBitMask and merge them by read-modify-write. The configuration
 * flags set through the setters change how strictly lengths and counts are checked. The diagnostic
 * counters and the listen-only flag live on the instance and are updated on every call, so one
 * instance holds one device's state.
 */
package modbus;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import uk.co.norrotec.util.ByteUtils;

/**
 * Modbus slave that serves requests from a register accessor.
 */
public class ModbusSlave 
implements RequestHandler
{
    /**
     * Address this slave answers to; a value of 0 makes checkSlaveId accept any request ID.
     */
    private int                 slaveId;
    /**
     * Fixed at construction. It gates the skipRegisters calls, whether functions 65 and 66 are
     * handled, and whether function 23 returns a response.
     */
    private final boolean       readOnly;
    /**
     * Upper bound on a response PDU in bytes. The checks add the function code and header bytes to
     * the data size before comparing against it.
     */
    private int maxPduLength = 65534;
    /**
     * When set, rejects quantities above the Modbus protocol limits: 2000 bits read, 1968 coils
     * written, 123 registers written, 125 read, and 121 written by function 23.
     */
    private boolean enforceCountLimit = false;
    /**
     * When set, seekPayload requires exact request lengths. It also rejects zero counts, byte
     * counts that disagree with the count, and coil values other than 0000 or FF00, and it is
     * passed through to writeBytes.
     */
    private boolean strictChecks = false;
    /**
     * When set, seekPayload takes the payload size from the frame instead of the count or
     * byte-count field. Responses may then exceed 255 data bytes, with their byte-count byte
     * written as 0.
     */
    private boolean variableLength = false;

    /**
     * Raw bytes returned by function 17, cut to fit maxPduLength.
     */
    private byte[] slaveIdData;
    private final RegisterAccessor        registers;
    /**
     * Identification objects for function 43/14; while this is null, that function is reported as
     * unsupported.
     */
    private DeviceIdObjects deviceIds = null;
    /**
     * Receives the new input delimiter from diagnostic sub-function 3; when null, that
     * sub-function still succeeds without effect.
     */
    private ModbusFramer diagnosticSink = null;

    /**
     * Counts every request that reaches processRequest, including ones addressed to another slave.
     */
    private int busMessageCount = 0;
    /**
     * Changed only by recordCommError and resetCounters.
     */
    private int busCommErrorCount = 0;
    /**
     * Requests that ended in a ModbusException while not in listen-only mode.
     */
    private int exceptionErrorCount = 0;
    /**
     * Requests that passed the slave ID check at the top of processRequest.
     */
    private int slaveMessageCount = 0;
    /**
     * Requests carrying slave ID 0.
     */
    private int broadcastCount = 0;
    /**
     * Incremented for each accepted request and decremented when it fails, so it counts successful
     * requests since the last reset; function 11 reports it as its event count.
     */
    private int pendingRequests = 0;
    /**
     * Set by diagnostic sub-function 4. While set, only function 8 is processed and every request
     * ends in a listen-only exception.
     */
    private boolean listenOnly = false;
    
    public ModbusSlave(
        RegisterAccessor   registers,
        int                slaveId,
        boolean            readOnly
    )
    {
        // Only the accessor reference is stored, so register changes made through it elsewhere are
        // seen by later requests.
        this.registers      = registers;
        this.slaveId        = slaveId;
        this.readOnly       = readOnly;
        
        // UTF-8 is a charset every Java platform must support, so the empty-array fallback is not
        // reached in practice.
        try { slaveIdData = "Examplesoft".getBytes("UTF-8"); }
        catch (UnsupportedEncodingException ex) { slaveIdData = new byte[0]; }
    }


    public final void setDeviceIds(final DeviceIdObjects deviceIds)
    {
        this.deviceIds   = deviceIds;
    }


    public final void setSlaveIdData(final byte[] slaveIdData)
    {
        this.slaveIdData = slaveIdData;
    }


    public final void setDiagnosticSink(final ModbusFramer diagnosticSink)
    {
        this.diagnosticSink = diagnosticSink;
    }
    
    
    public final void setSlaveId(final int slaveId)
    {
        this.slaveId = slaveId;
    }
    
    
    public final void setMaxPduLength(final int maxPduLength)
    {
        this.maxPduLength = maxPduLength;
    }
    

    public final void setEnforceCountLimit(final boolean enforceCountLimit)
    {
        this.enforceCountLimit = enforceCountLimit;
    }


    public final void setStrictChecks(final boolean strictChecks)
    {
        this.strictChecks = strictChecks;
    }


    public final void setVariableLength(final boolean variableLength)
    {
        this.variableLength = variableLength;
    }
    

    /**
     * Throws unless the request ID equals the configured ID or the configured ID is 0. A broadcast
     * request (ID 0) therefore fails here when the slave has a non-zero ID. The functions that
     * call this check (7, 8, 11, 17, 23, 43 and the reads 1 to 4) reject broadcasts, while writes
     * that skip it accept them.
     */
    private void checkSlaveId(Request request)
    throws ModbusException
    {
        int  slaveId;
        
        slaveId = request.getSlaveId();
        
        if
        (
            slaveId         != this.slaveId
            &&  this.slaveId    != 0
        )
            throw new ModbusException
                (
                    10,
                    "S001",
                    "Wrong slave ID: " + slaveId + 
                    " instead of "     + this.slaveId
                );
    }
    

    /**
     * Validates the payload length and returns how many payload bytes follow offset. In
     * variable-length mode the frame needs only offset bytes and all remaining data is counted.
     * With strictChecks the data must be exactly offset + length bytes, and otherwise at least
     * that many; in both cases length is returned. Example: function 16 with byte count 4 passes
     * offset 5 and length 4, so strict mode needs exactly 9 data bytes.
     */
    private int seekPayload(Request request, int offset, int length)
    throws ModbusException
    {
        if (variableLength)
        {
            request.requireMinLength(offset);
            return request.getDataLength() - offset;
        }
        else if (strictChecks)
            request.requireLength(offset + length);
        else
            request.requireMinLength(offset + length);
        return length;
    }


    /**
     * RequestHandler entry point; counters and errors behave exactly as in processRequest.
     */
    @Override
    public final Response handle(Request request)
    throws ModbusException
    {
        return processRequest(request);
    }


    /**
     * Lets the transport report a communication error, which diagnostic sub-function 12 then
     * returns.
     */
    public final void recordCommError()
    {
        busCommErrorCount++;
    }
    

    /**
     * Dispatches on the Modbus function code and returns the response, or throws ModbusException.
     * The order of steps matters: the bus counter moves first, and a wrong slave ID is rejected
     * before the slave and pending counters change. Only exceptions raised inside the try block
     * adjust pendingRequests and exceptionErrorCount.
     */
    public final Response processRequest(Request request)
    throws ModbusException
    {
        int             functionCode, address, length, value, meiType;
        int             slaveId, bitOffset, byteLength, bufferLength;
        int             register, count, size, bitsPerRegister;
        int             writeAddress, writeCount, writeRegister, writeLength;
        long            andMask, orMask;
        byte[]          data, bits, mask, coilMask, existing;
        RegisterAddress locator;
        RegisterBlock   registerBlock;
        MessageDataBuilder response;
        
        busMessageCount++;
        // Request ID 0 skips the check here; the per-function checks below decide whether a
        // broadcast is accepted.
        if ((slaveId = request.getSlaveId()) != 0) checkSlaveId(request);
        slaveMessageCount++;
        if (slaveId == 0) broadcastCount++;
        // Undone in the catch block when the request fails.
        pendingRequests++;
        
        functionCode = request.getFunctionCode();
        // Function 8 still gets through so that diagnostic sub-function 1 can leave listen-only
        // mode.
        if (listenOnly && functionCode != 8)
        {
            throw new ModbusException
            (
                11, 
                "S002",
                "In listen-only mode"
            );
        }
        
        try
        {
            switch (functionCode)
            {
                // Function 11, Get Comm Event Counter: takes no payload and answers a status word
                // of 0 followed by the success count.
                case 11:
                    checkSlaveId(request);
                    seekPayload(request, 0, 0);

                    // This request is not itself counted as an event.
                    pendingRequests--;
                    response = new MessageDataBuilder();
                    response.addWord(0);
                    response.addWord(pendingRequests);
                    return request.createResponse(response.getBytes());
                
                case 7:
                    // Function 7, Read Exception Status.
                    return readExceptionStatus(request);
                    
                case 8:
                    // Function 8, Diagnostics.
                    return handleDiagnostics(request);
                    
                // Function 15, Write Multiple Coils: the payload is address, count, byte count and
                // packed bits, least significant bit first.
                case 15:
                    request.requireMinLength(5);
                    address = request.getWord(0);
                    count = request.getWord(2);
                    if (strictChecks && count == 0)
                        ModbusErrors.valueError("S008", "Invalid count (0)");
                    // Bit data needs (count + 7) / 8 bytes, e.g. 10 coils need 2 bytes; in
                    // variable-length mode all remaining bytes are used instead.
                    byteLength = seekPayload(request, 5, (count + 7) / 8);
                    // Compares the computed size with the byte-count field at payload offset 4.
                    if (strictChecks && byteLength != request.getByte(4))
                        ModbusErrors.valueError
                        (
                            "S015", 
                            "Number of coils (" + count + 
                            ") does not match byte count (" + byteLength + ")"
                        );
                    if (enforceCountLimit && count > 1968)
                        ModbusErrors.valueError
                        (
                            "S014", 
                            "Count (" + count + ") exceeds count limit (1968)"
                        );
                    bits = request.getBytes(5, byteLength);
                    registerBlock = registers.getAddressMap().getCoilMap();
                    registerBlock.checkRange(address, count);
                    size = registers.getCoilByteSize();
                    // A coil address resolves to a register plus a bit position inside it, so
                    // several coils can share one register.
                    locator = registers.getCoilAddress(address);
                    register = locator.getRegister();
                    bitOffset = locator.getBitOffset();
                    // A register of size 0 holds a single bit; otherwise it holds size * 8 bits.
                    bitsPerRegister = size == 0 ? 1 : size << 3;
                    // Number of registers the coils span. Example: 2-byte registers (16 bits), bit
                    // offset 5 and 20 coils give (20 + 5 + 15) / 16 = 2 registers.
                    length = 
                        (count + bitOffset + bitsPerRegister - 1) / bitsPerRegister;
                    if (!readOnly)
                        registers.skipRegisters(register, length, registerBlock);
                    // Byte size of those registers: packed 8 bits per byte when each register is
                    // one bit, else length * size, e.g. 2 * 2 = 4 bytes.
                    bufferLength = size == 0 ? (length + 7) / 8 : length * size;
                    data = new byte[bufferLength];
                    // Moves the request bits up by bitOffset so the first coil lands on its own
                    // bit within the first register.
                    shiftLeft(data, bits, bitOffset);
                    // The mask has exactly count bits set and is aligned the same way, marking
                    // which stored bits this request replaces.
                    coilMask = new byte[byteLength];
                    setBitMask(coilMask, count);
                    mask = new byte[bufferLength];
                    shiftLeft(mask, coilMask, bitOffset);
                    // Data and mask are put into register byte order so they line up with the
                    // bytes returned by readBytes.
                    if (registers.usesByteSwappedCoils())
                    {
                        ByteUtils.swapBytes(data);
                        ByteUtils.swapBytes(mask);
                    }
                    if (registers.usesWordSwappedCoils())
                    {
                        ByteUtils.swapWords(data);
                        ByteUtils.swapWords(mask);
                    }
                    // The current register contents supply every bit outside the written coils.
                    existing = 
                        registers.readBytes(register, length, registerBlock, false);
                    assert existing.length == bufferLength;
                    // Keep the bits outside the written range.
                    ByteUtils.andNot(existing, mask);
                    // Merges the new coil bits with the preserved neighbours before all spanned
                    // registers are written back.
                    ByteUtils.or(data, existing);
                    registers.writeBytes
                    (
                        data,
                        register,
                        length, 
                        registerBlock,
                        strictChecks
                    );
                    // The response echoes the start address and coil count.
                    response = new MessageDataBuilder();
                    response.addWord(address);
                    response.addWord(count);
                    return request.createResponse(response.getBytes());
                        
                // Function 6, Write Single Register: everything after the 2-byte address is passed
                // to writeBytes as the value of one register, with no fixed 2-byte length.
                case 6:
                    request.requireMinLength(3);
                    address = request.getWord(0);
                    data = request.getBytes(2, request.getDataLength() - 2);
                    registerBlock = registers.getAddressMap().getHoldingRegisterMap();
                    register = registers.getHoldingAddress(address);
                    if (!readOnly)
                        registers.skipRegisters(register, 1, registerBlock);
                    registers.writeBytes
                    (
                        data, 
                        register, 
                        1, 
                        registerBlock, 
                        strictChecks
                    );
                    // The response echoes the address and the value bytes as received.
                    response = new MessageDataBuilder();
                    response.addWord(address);
                    response.addBytes(data);
                    return request.createResponse(response.getBytes());
                    
                // Function 16, Write Multiple Registers: the byte count at payload offset 4
                // determines how many data bytes are taken.
                case 16:
                    request.requireMinLength(5);
                    address = request.getWord(0);
                    count = request.getWord(2);
                    if (strictChecks && count == 0)
                        ModbusErrors.valueError("S008", "Invalid count (0)");
                    byteLength = seekPayload(request, 5, request.getByte(4));
                    data = request.getBytes(5, byteLength);
                    registerBlock = registers.getAddressMap().getHoldingRegisterMap();
                    register = registers.getHoldingAddress(address);
                    // Converts the requested count into the number of accessor registers starting
                    // at this address.
                    length = registers.countRegisters(register, count, registerBlock);
                    // In strict mode the bytes those registers occupy must equal the byte count
                    // received.
                    if
                    (
                        strictChecks && 
                        registers.sizeAfterRegisters
                        (
                            register, 
                            length, 
                            registerBlock
                        ) != byteLength
                    )
                        ModbusErrors.valueError
                        (
                            "S012", 
                            "Count (" + count + 
                            ") does not match number of data bytes (" + 
                            byteLength + ")"
                        );
                    // 246 bytes is 123 registers of 2 bytes, the protocol limit for this function.
                    if (enforceCountLimit && byteLength > 246)
                        ModbusErrors.valueError
                        (
                            "S013", 
                            "Number of data bytes (" + byteLength +
                            ") exceeds count limit (123 * 2 bytes)"
                        );
                    if (!readOnly)
                        registers.skipRegisters(register, length, registerBlock);
                    registers.writeBytes
                    (
                        data, 
                        register, 
                        length, 
                        registerBlock, 
                        strictChecks
                    );
                    response = new MessageDataBuilder();
                    response.addWord(address);
                    response.addWord(count);
                    return request.createResponse(response.getBytes());
                    
                // Function 22, Mask Write Register: the payload is the address, an AND mask and an
                // OR mask, each as wide as the target value.
                case 22:
                    request.requireMinLength(4);
                    address = request.getWord(0);
                    registerBlock = registers.getAddressMap().getHoldingRegisterMap();
                    register = registers.getHoldingAddress(address);
                    if (!readOnly)
                        registers.skipRegisters(register, 1, registerBlock);
                    // Only integer values can be masked; float and single-bit registers are
                    // rejected.
                    if (registers.isFloatRegister(register))
                        ModbusErrors.addressError
                        (
                            "S005", 
                            "Can't mask float value (register " + register + ")"
                        );
                    // Value width in bytes, used for both masks, so the payload after the address
                    // is 2 * size bytes.
                    size = registers.getValueSize(register);
                    if (size == 0)
                        ModbusErrors.addressError
                        (
                            "S006", 
                            "Can't mask discrete value (register " + register + ")"
                        );
                    // Checks that the address and both masks are present: for a 2-byte value that
                    // is 2 + 4 = 6 bytes.
                    seekPayload(request, 2 + (size << 1), 0);
                    data = request.getBytes(2, size << 1);
                    andMask = registers.readValue(size, data, 0, 0);
                    orMask = registers.readValue(size, data, size, 0);
                    // Applies (current AND andMask) OR (orMask AND NOT andMask). Example: current
                    // 0x12, AND 0xF2 and OR 0x25 give 0x12 | 0x05 = 0x17.
                    registers.setValue
                    (
                        register,
                        registers.getLongValue(register) & andMask | 
                            orMask & ~andMask
                    );
                    // The response echoes the address and both masks.
                    response = new MessageDataBuilder();
                    response.addWord(address);
                    response.addBytes(data);
                    return request.createResponse(response.getBytes());
                    
                // Function 23, Read/Write Multiple Registers: the payload is read address, read
                // count, write address, write count, byte count and the data to write.
                case 23:
                    checkSlaveId(request);
                    request.requireMinLength(9);
                    address = request.getWord(0);
                    count = request.getWord(2);
                    if (strictChecks && count == 0)
                        ModbusErrors.valueError("S017", "Invalid read count (0)");
                    writeAddress = request.getWord(4);
                    writeCount = request.getWord(6);
                    if (strictChecks && writeCount == 0)
                        ModbusErrors.valueError("S018", "Invalid write count (0)");
                    byteLength = seekPayload(request, 9, request.getByte(8));
                    data = request.getBytes(9, byteLength);
                    registerBlock = registers.getAddressMap().getHoldingRegisterMap();
                    register = registers.getHoldingAddress(address);
                    // Byte size of the registers to read. It is checked before any write, so an
                    // oversized read rejects the request without changing registers.
                    length = registers.sizeAfterRegisters
                    (
                        register, 
                        registers.countRegisters(register, count, registerBlock), 
                        registerBlock
                    );
                    // Without variable length, the response byte count must fit in one byte.
                    if (!variableLength && length > 0xff)
                        ModbusErrors.valueError
                        (
                            "S019", 
                            "Invalid read count (" + count + ") - " +
                            "response byte count (" + length +
                            ") would not fit in a byte"
                        );
                    // The + 2 accounts for the function code and the byte-count byte.
                    if (length + 2 > maxPduLength)
                        ModbusErrors.valueError
                        (
                            "S020", 
                            "Invalid read count (" + count + ") - " +
                            "response would exceed max PDU size (" +
                            maxPduLength + " bytes)"
                        );
                    // 250 bytes is 125 registers of 2 bytes.
                    if (enforceCountLimit && length > 250)
                        ModbusErrors.valueError
                        (
                            "S021", 
                            "Invalid read count (" + count + 
                            ") - response would exceed count limit (125 * 2 bytes)"
                        );
                    writeRegister = registers.getHoldingAddress(writeAddress);
                    writeLength = 
                        registers.countRegisters(writeRegister, writeCount, registerBlock);
                    if
                    (
                        strictChecks && 
                        registers.sizeAfterRegisters
                        (
                            writeRegister, 
                            writeLength, 
                            registerBlock
                        ) != byteLength
                    )
                        ModbusErrors.valueError
                        (
                            "S022", 
                            "Write count (" + writeCount + ") "+
                            "does not match number of data bytes (" + 
                            byteLength + ")"
                        );
                    // 242 bytes is 121 registers of 2 bytes.
                    if (enforceCountLimit && byteLength > 242)
                        ModbusErrors.valueError
                        (
                            "S023", 
                            "Number of bytes to write (" + byteLength +    
                            ") exceeds count limit (121 * 2 bytes)"
                        );
                    if (!readOnly)
                        registers.skipRegisters(writeRegister, writeLength, registerBlock);
                    // The write happens before the read, so a read range that overlaps the write
                    // returns the newly written values.
                    registers.writeBytes
                    (
                        data, 
                        writeRegister, 
                        writeLength, 
                        registerBlock,
                        strictChecks
                    );
                    // With a read-only slave, null is returned after the write call and no
                    // response is built.
                    if (readOnly) return null;
                    data = registers.readBytes
                    (
                        register, 
                        registers.countRegisters(register, count, registerBlock), 
                        registerBlock, 
                        true
                    );
                    response = new MessageDataBuilder();
                    // A byte count above 255 can only occur in variable-length mode and is sent as
                    // 0.
                    response.addByte(data.length > 0xff ? 0 : data.length);
                    response.addBytes(data);
                    return request.createResponse(response.getBytes());
                    
                // Functions 1 and 2, Read Coils and Read Discrete Inputs, share one path; the
                // function code selects the map, register size, address lookup and swap flags.
                case 1:
                case 2:
                    checkSlaveId(request);
                    seekPayload(request, 4, 0);
                    address = request.getWord(0);
                    count = request.getWord(2);
                    if (strictChecks && count == 0)
                        ModbusErrors.valueError("S008", "Invalid count (0)");
                    // Response data size in bytes, e.g. 10 bits need 2 bytes.
                    byteLength = (count + 7) / 8;
                    if (!variableLength && byteLength > 0xff)
                        ModbusErrors.valueError
                        (
                            "S009", 
                            "Invalid count (" + count + ") - " +
                            "response byte count (" + byteLength +
                            ") would not fit in a byte"
                        );
                    // Adds the function code and byte-count byte to the data size.
                    if (byteLength + 2 > maxPduLength)
                        ModbusErrors.valueError
                        (
                            "S010", 
                            "Invalid count (" + count + ") - " +
                            "response would exceed max PDU size (" +
                            maxPduLength + " bytes)"
                        );
                    // 2000 is the protocol limit for reading bits.
                    if (enforceCountLimit && count > 2000)
                        ModbusErrors.valueError
                        (
                            "S014", 
                            "Count (" + count + ") exceeds count limit (2000)"
                        );
                    registerBlock = functionCode == 1 ?
                        registers.getAddressMap().getCoilMap() :
                        registers.getAddressMap().getDiscreteInputMap();
                    registerBlock.checkRange(address, count);
                    size = functionCode == 1 ?
                        registers.getCoilByteSize() :
                        registers.getDiscreteByteSize();
                    locator = functionCode == 1 ?
                        registers.getCoilAddress(address) :
                        registers.getDiscreteInputAddress(address);
                    register = locator.getRegister();
                    bitOffset = locator.getBitOffset();
                    // Same register span calculation as in function 15.
                    bitsPerRegister = size == 0 ? 1 : size << 3;
                    length = 
                        (count + bitOffset + bitsPerRegister - 1) / bitsPerRegister;
                    data = registers.readBytes
                    (
                        register, 
                        length, 
                        registerBlock, 
                        true
                    );
                    // Swapping turns register byte order into plain bit order before the bits are
                    // extracted.
                    if
                    (
                        functionCode == 1 ?
                            registers.usesByteSwappedCoils() :
                            registers.usesByteSwappedDiscrete()
                    )
                        ByteUtils.swapBytes(data);
                    if
                    (
                        functionCode == 1 ?
                            registers.usesWordSwappedCoils() :
                            registers.usesWordSwappedDiscrete()
                    )
                        ByteUtils.swapWords(data);
                    bits = new byte[byteLength];
                    // Moves the bits down so the first requested bit becomes bit 0 of the first
                    // response byte.
                    shiftRight(bits, data, bitOffset);
                    // Clears the bits past count in the last byte; 10 bits give the mask 0xFF,
                    // 0x03.
                    mask = new byte[byteLength];
                    setBitMask(mask, count);
                    ByteUtils.and(bits, mask);
                    response = new MessageDataBuilder();
                    response.addByte(byteLength > 0xff ? 0 : byteLength);
                    response.addBytes(bits);
                    return request.createResponse(response.getBytes());
                    
                // Function 5, Write Single Coil: 0xFF00 switches the coil on and 0x0000 off;
                // without strictChecks any non-zero value switches it on.
                case 5:
                    seekPayload(request, 4, 0);
                    address = request.getWord(0);
                    value = request.getWord(2);
                    if 
                    (
                        strictChecks && 
                        value != 0x0000 &&
                        value != 0xff00
                    )
                        ModbusErrors.valueError("S016", "Value should be 0000 or FF00");
                    registerBlock = registers.getAddressMap().getCoilMap();
                    registerBlock.checkRange(address, 1);
                    size = registers.getCoilByteSize();
                    locator = registers.getCoilAddress(address);
                    register = locator.getRegister();
                    bitOffset = locator.getBitOffset();
                    if (!readOnly)
                        registers.skipRegisters(register, 1, registerBlock);
                    // A single set bit moved to bitOffset marks the one coil within the register
                    // bytes; registers of size 0 use one byte.
                    bits = new byte[1];
                    bits[0] = 1;
                    byteLength = size == 0 ? 1 : size;
                    mask = new byte[byteLength];
                    shiftLeft(mask, bits, bitOffset);
                    if (registers.usesByteSwappedCoils())
                        ByteUtils.swapBytes(mask);
                    if (registers.usesWordSwappedCoils())
                        ByteUtils.swapWords(mask);
                    // Reads the register, sets or clears just that bit, and writes it back so
                    // other coils in the same register keep their values.
                    data = registers.readBytes(register, 1, registerBlock, false);
                    assert data.length == byteLength;
                    if (value != 0)
                        ByteUtils.or(data, mask);
                    else
                        ByteUtils.andNot(data, mask);
                    registers.writeBytes
                    (
                        data, 
                        register, 
                        1, 
                        registerBlock,
                        strictChecks
                    );
                    // The response echoes the address and value as received.
                    response = new MessageDataBuilder();
                    response.addWord(address);
                    response.addWord(value);
                    return request.createResponse(response.getBytes());
                    
                // Functions 3 and 4, Read Holding and Read Input Registers: the data is read first
                // and its length is checked afterwards.
                case 3:
                case 4:
                    checkSlaveId(request);
                    seekPayload(request, 4, 0);
                    address = request.getWord(0);
                    count = request.getWord(2);
                    if (strictChecks && count == 0)
                        ModbusErrors.valueError("S008", "Invalid count (0)");
                    registerBlock = functionCode == 3 ? 
                        registers.getAddressMap().getHoldingRegisterMap() :
                        registers.getAddressMap().getInputRegisterMap();
                    register = functionCode == 3 ?
                        registers.getHoldingAddress(address) :
                        registers.getInputAddress(address);
                    data = registers.readBytes
                    (
                        register,
                        registers.countRegisters(register, count, registerBlock),
                        registerBlock,
                        true
                    );
                    if (!variableLength && data.length > 0xff)
                        ModbusErrors.valueError
                        (
                            "S009", 
                            "Invalid count (" + count + ") - " +
                            "response byte count (" + data.length +
                            ") would not fit in a byte"
                        );
                    if (data.length + 2 > maxPduLength)
                        ModbusErrors.valueError
                        (
                            "S010", 
                            "Invalid count (" + count + ") - " +
                            "response would exceed max PDU size (" +
                            maxPduLength + " bytes)"
                        );
                    // 250 bytes is 125 registers of 2 bytes.
                    if (enforceCountLimit && data.length > 250)
                        ModbusErrors.valueError
                        (
                            "S011", 
                            "Invalid count (" + count + ") - " +
                            "response would exceed count limit (125 * 2 bytes)"
                        );
                    response = new MessageDataBuilder();
                    response.addByte(data.length > 0xff ? 0 : data.length);
                    response.addBytes(data);
                    return request.createResponse(response.getBytes());
                    
                // Function 17, Report Slave ID: a byte count followed by slaveIdData, cut to
                // maxPduLength - 2 bytes.
                case 17:
                    checkSlaveId(request);
                    seekPayload(request, 0, 0);
                    
                    response = new MessageDataBuilder();
                    length = slaveIdData.length;
                    if (length > maxPduLength - 2) length = maxPduLength - 2;
                    response.addByte(length);
                    response.addBytes(slaveIdData, 0, length);
                    return request.createResponse(response.getBytes());

                // Function 43 with MEI type 14 is Read Device Identification; other MEI types are
                // reported as unsupported.
                case 43:
                    checkSlaveId(request);
                    request.requireMinLength(1);
                    meiType = request.getByte(0);
                    switch (meiType)
                    {
                    case 14:
                        return readDeviceIdentification(request);

                    default:
                        throw new ModbusException
                            (
                                1,
                                "S003",
                                "Function " + functionCode + "/" + meiType + " not supported"
                            );
                    }


                // Function 66 writes discrete inputs the way function 15 writes coils. It is only
                // handled when readOnly is set; otherwise it breaks out to the
                // unsupported-function exception.
                case 66:
                    if (!readOnly) break;
                    request.requireMinLength(5);
                    address = request.getWord(0);
                    count = request.getWord(2);
                    if (strictChecks && count == 0)
                        ModbusErrors.valueError("S008", "Invalid count (0)");
                    // Same bit-count and byte-count checks as function 15.
                    byteLength = seekPayload(request, 5, (count + 7) / 8);
                    if (strictChecks && byteLength != request.getByte(4))
                        ModbusErrors.valueError
                        (
                            "S015", 
                            "Number of coils (" + count + 
                            ") does not match byte count (" + byteLength + ")"
                        );
                    if (enforceCountLimit && count > 1968)
                        ModbusErrors.valueError
                        (
                            "S014", 
                            "Count (" + count + ") exceeds count limit (1968)"
                        );
                    bits = request.getBytes(5, byteLength);
                    registerBlock = registers.getAddressMap().getDiscreteInputMap();
                    registerBlock.checkRange(address, count);
                    size = registers.getDiscreteByteSize();
                    locator = registers.getDiscreteInputAddress(address);
                    register = locator.getRegister();
                    bitOffset = locator.getBitOffset();
                    // The span, alignment, mask and read-modify-write steps below mirror function
                    // 15 but target the discrete input map.
                    bitsPerRegister = size == 0 ? 1 : size << 3;
                    length = 
                        (count + bitOffset + bitsPerRegister - 1) / bitsPerRegister;
                    bufferLength = size == 0 ? (length + 7) / 8 : length * size;
                    data = new byte[bufferLength];
                    shiftLeft(data, bits, bitOffset);
                    coilMask = new byte[byteLength];
                    setBitMask(coilMask, count);
                    mask = new byte[bufferLength];
                    shiftLeft(mask, coilMask, bitOffset);
                    if (registers.usesByteSwappedCoils())
                    {
                        ByteUtils.swapBytes(data);
                        ByteUtils.swapBytes(mask);
                    }
                    if (registers.usesWordSwappedCoils())
                    {
                        ByteUtils.swapWords(data);
                        ByteUtils.swapWords(mask);
                    }
                    existing = registers.readBytes
                    (
                        register, 
                        length, 
                        registerBlock,
                        false
                    );
                    assert existing.length == bufferLength;
                    ByteUtils.andNot(existing, mask);
                    ByteUtils.or(data, existing);
                    registers.writeBytes
                    (
                        data, 
                        register, 
                        length, 
                        registerBlock, 
                        strictChecks
                    );
                    response = new MessageDataBuilder();
                    response.addWord(address);
                    response.addWord(count);
                    return request.createResponse(response.getBytes());
        
                case 65:
                    // Function 65 writes input registers the way function 16 writes holding
                    // registers, and is also only handled when readOnly is set.
                    if (!readOnly) break;
                    request.requireMinLength(5);
                    address = request.getWord(0);
                    count = request.getWord(2);
                    if (strictChecks && count == 0)
                        ModbusErrors.valueError("S008", "Invalid count (0)");
                    byteLength = seekPayload(request, 5, request.getByte(4));
                    data = request.getBytes(5, byteLength);
                    registerBlock = registers.getAddressMap().getInputRegisterMap();
                    register = registers.getInputAddress(address);
                    length = registers.countRegisters(register, count, registerBlock);
                    if
                    (
                        strictChecks && 
                        registers.sizeAfterRegisters
                        (
                            register, 
                            length, 
                            registerBlock
                        ) != byteLength
                    )
                        ModbusErrors.valueError
                        (
                            "S012", 
                            "Count (" + count + 
                            ") does not match number of data bytes (" + 
                            byteLength + ")"
                        );
                    if (enforceCountLimit && byteLength > 246)
                        ModbusErrors.valueError
                        (
                            "S013", 
                            "Number of data bytes (" + byteLength +
                            ") exceeds count limit (123 * 2 bytes)"
                        );
                    registers.writeBytes
                    (
                        data, 
                        register, 
                        length, 
                        registerBlock,
                        strictChecks
                    );
                    response = new MessageDataBuilder();
                    response.addWord(address);
                    response.addWord(count);
                    return request.createResponse(response.getBytes());
                        
                default:
                    // Unknown codes, and 65 or 66 without readOnly, reach the exception below.
                    break;
            }
            throw new ModbusException
                (
                    1,
                    "S003",
                    "Function " + functionCode + " not supported"
                );
        }
        catch (ModbusException ex)
        {
            // Every exception inside the try block undoes the pendingRequests increment.
            pendingRequests--;
            // In listen-only mode the original error is replaced and exceptionErrorCount stays
            // unchanged.
            if (listenOnly)
                throw new ModbusException
                (
                    11,
                    "S002",
                    "In listen-only mode"
                );
            exceptionErrorCount++;
            throw ex;
        }
    }


    /**
     * Answers function 7 with one status byte read from the accessor's exception-status register.
     * The register must lie in a mapped block and have a known value size; otherwise an address
     * error is raised. For a single-bit register (size 0), eight consecutive registers are read to
     * form the byte. Otherwise one register is read and its last byte is returned.
     */
    private Response readExceptionStatus(Request request)
    throws ModbusException
    {
        int             register, size;
        byte[]          data;
        MessageDataBuilder response;
        RegisterBlock   registerBlock;
        
        checkSlaveId(request);
        seekPayload(request, 0, 0);

        register = registers.getExceptionStatusAddress();
        registerBlock = registers.getAddressMap().findRegisterMap(register);
        if (registerBlock == null)
            ModbusErrors.addressError("S025", "No exception status register"); 
        response = new MessageDataBuilder();
        try
        {
            size = registers.getValueSize(register);
        }
        catch (ModbusException ex)
        {
            ModbusErrors.addressError("S025", "No exception status register"); 
            // Marks this path as unreachable after addressError, which keeps size definitely
            // assigned below.
            throw new AssertionError("Unreachable");
        }
        data = registers.readBytes
        (
            register, 
            size == 0 ? 8 : 1, 
            registerBlock, 
            true
        );
        // Only the eight-bit-register case is swapped back to plain order.
        if (size == 0 && registers.isByteSwapped())
            ByteUtils.swapBytes(data);
        // The last byte holds the status; for a register wider than a byte this is its final byte.
        response.addByte(data[data.length -1]);

        return request.createResponse(response.getBytes());
    }


    /**
     * Clears all six counters; listenOnly is left untouched, so callers that leave listen-only
     * mode clear it themselves.
     */
    private void resetCounters()
    {
        busMessageCount = 0;
        busCommErrorCount = 0;
        exceptionErrorCount = 0;
        slaveMessageCount = 0;
        broadcastCount = 0;
        pendingRequests = 0;
    }
    

    /**
     * Handles function 8 by sub-function: echo, restart, diagnostic register, delimiter change,
     * listen-only, and clearing and reading counters. Each response echoes the sub-function word
     * followed by a result word, which defaults to the request's data word. In listen-only mode
     * every sub-function throws. Sub-function 1 first resets the counters and clears the flag, so
     * the next request is served normally.
     */
    private Response handleDiagnostics(Request request)
    throws ModbusException
    {
        int             subFunction, register, value, size, subData;
        byte[]          data;
        MessageDataBuilder response;
        RegisterBlock   registerBlock;

        checkSlaveId(request);
        request.requireMinLength(2);
        subFunction = request.getWord(0);
        if (listenOnly)
        {
            if (subFunction == 1)
            {
                resetCounters();
                listenOnly = false;
            }
            throw new ModbusException
            (
                11,
                "S002",
                "In listen-only mode"
            );
        }
            
        // Sub-function 0 echoes the whole request data without any further length check.
        if (subFunction == 0) return request.createResponse(request.getData());
        // All other sub-functions carry exactly one data word after the sub-function.
        seekPayload(request, 4, 0);
        subData = value = request.getWord(2);
        
        switch (subFunction)
        {
            case 1: 
                resetCounters();
                break;
                
            case 2:
                // Sub-function 2 returns the diagnostic register as a 16-bit word; a missing or
                // unmapped register is an address error.
                register = registers.getDiagnosticAddress();
                registerBlock = registers.getAddressMap().findRegisterMap(register);
                if (registerBlock == null)
                    ModbusErrors.addressError("S026", "No diagnostic register");
                try { value = registers.getValueSize(register); }
                catch (ModbusException ex)
                {
                    ModbusErrors.addressError("S026", "No diagnostic register");
                    throw new AssertionError("Unreachable");
                }
                // Register count that yields 16 bits: 16 one-bit registers, 2 one-byte registers,
                // or 1 register of 2 or more bytes.
                size = value == 0 ? 16 : value == 1 ? 2 : 1;
                data = registers.readBytes(register, size, registerBlock, true);
                if (value == 0 && registers.isByteSwapped())
                    ByteUtils.swapBytes(data);
                if (value <= 1 && registers.isWordSwapped())
                    ByteUtils.swapWords(data);
                // The last two bytes form the result, so for a wider register only its final word
                // is returned.
                subData = ByteUtils.getUnsignedShort(data, data.length - 2);
                break;
                
            case 3:
                // Sub-function 3 passes the high byte of the data word as the new delimiter, e.g.
                // 0x0A00 gives 0x0A.
                if (diagnosticSink != null) diagnosticSink.setInputDelimiter((byte)(value >> 8));
                break;
                    
            case 4:
                // The flag is set before throwing, so this request gets no normal response and
                // later ones are refused until sub-function 1.
                listenOnly = true;
                throw new ModbusException
                (
                    11,
                    "S002",
                    "In listen-only mode"
                );
                
            case 10:
                resetCounters();
                // Sub-function 10 also writes zero to the diagnostic register.
                registers.setValue(registers.getDiagnosticAddress(), 0L);
                break;
                
            case 11:
                // Sub-functions 11 to 15 return counters, with 15 reporting broadcastCount.
                subData = busMessageCount;
                break;
                
            case 12:
                subData = busCommErrorCount;
                break;
                
            case 13:
                subData = exceptionErrorCount;
                break;
                
            case 14:
                subData = slaveMessageCount;
                break;
                
            case 15:
                subData = broadcastCount;
                break;
                
            case 16:
            case 17:
            case 18:
            case 19:
                // Sub-functions 16 to 19 always report 0, since no such counters are kept.
                subData = 0;
                break;
                
            case 20:
                // Sub-function 20 echoes the data word unchanged.
                break;
                
            default:
                throw new ModbusException
                    (
                        1,
                        "S004",
                        "Unknown sub-function (" + subFunction + ")"
                    );           
        }
            
        response = new MessageDataBuilder();
        response.addWord(subFunction);
        response.addWord(subData);
        return request.createResponse(response.getBytes());
    }


    /**
     * Answers function 43/14 from deviceIds. Read code 1, 2 or 3 streams the basic, regular or
     * extended objects starting at the requested object ID, while code 4 returns exactly that
     * object. A first pass decides how many objects fit in maxPduLength and which one comes next.
     * A second pass writes them, and both passes truncate each object the same way so their sizes
     * agree.
     */
    private Response readDeviceIdentification(Request request)
    throws ModbusException
    {
        int responseSize, code, firstId, moreId, id, i;
        int length, selectionCount = 0;
        byte[] data;
        MessageDataBuilder response;
        List<Integer> selectionList;

        checkSlaveId(request);
        if (deviceIds == null)
            throw new ModbusException
            (
                1,
                "S003",
                "Function 43/14 not supported"
            );
        // The payload is the MEI type, the read code and the object ID.
        seekPayload(request, 3, 0);
        code = request.getByte(1);
        firstId = request.getByte(2);
        // An unknown starting ID restarts a stream from object 0; for code 4 the ID is kept so the
        // check below can reject it.
        if
        (
            firstId != 0 && 
            deviceIds.getObject(firstId) == null &&
            code != 4
        )
            firstId = 0;
        switch (code)
        {
            case 1:
            case 2:
            case 3:
                selectionList = code == 1 ?
                    deviceIds.getBasicIds(firstId) : 
                    code == 2 ?
                        deviceIds.getRegularIds(firstId) :
                        deviceIds.getExtendedIds(firstId);
                break;
                
            case 4:
                // Code 4 needs an existing object, since the unknown-ID reset above does not apply
                // to it.
                if (deviceIds.getObject(firstId) == null)
                    ModbusErrors.addressError
                    (
                        "S007", 
                        "Invalid object ID: " + 
                        String.format("%02x", firstId)
                    );
                selectionList = new ArrayList<Integer>();
                selectionList.add(firstId);
                break;
            
            default:
                ModbusErrors.valueError
                (
                    "S024", 
                    "Invalid Read Device ID code: " + 
                    String.format("%02x", code)
                );
                throw new AssertionError("Unreachable");
        }

        // Work out response length and which ObjectIDs to include.
        
        responseSize = 7;
        // The 7-byte starting size covers the function code, MEI type, read code, conformity
        // level, more-follows, next object ID and object count; each object then adds an ID byte
        // and a length byte.
        moreId = 0;
        for (Integer objectId: selectionList)
        {
            id = objectId;
            // Truncating to maxPduLength - 9 means an object placed first fills at most 7 + 2 +
            // (maxPduLength - 9) bytes, exactly the PDU, so it is never deferred.
            data = deviceIds.getObjectBytes(id);
            
            // If a single object is more than the max PDU size, truncate it.
            
            length = data.length > maxPduLength - 9 ?
                maxPduLength - 9 :
                data.length;
            // Example: with maxPduLength 253, two 100-byte objects bring the size to 211; a third
            // of 50 bytes would need 263, so its ID becomes the next-object ID and the scan stops.
            if (responseSize + length + 2 > maxPduLength) 
            {
                // More objects than will fit.
                
                moreId = id;
                break;
            }
            selectionCount++;
            responseSize += length + 2;
        }

        // Build response.

        response = new MessageDataBuilder();
        response.addByte(14);
        response.addByte(code);
        response.addByte(deviceIds.getConformityLevel());
        // More-follows is 0xFF together with the deferred ID, or else 0 with a next ID of 0.
        response.addByte(moreId == 0 ? 0 : 0xff);
        response.addByte(moreId);
        response.addByte(selectionCount);
        i = 0;
        for (Integer objectId: selectionList)
        {
            // Only the objects counted in the first pass are written.
            if (i >= selectionCount) break;
            id = objectId;
            response.addByte(id);
            data = deviceIds.getObjectBytes(id);
            length = data.length > maxPduLength - 9 ?
                maxPduLength - 9 :
                data.length;
            response.addByte(length);
            response.addBytes(data, 0, length);
            i++;
        }
        
        return request.createResponse(response.getBytes());
     }


    /**
     * Fills result with a mask of the lowest length bits in little-endian bit order: whole bytes
     * of 0xFF, then one partial byte, then zeros. Example: length 10 gives 0xFF, 0x03, since 0xff
     * >> (8 - 2) is 0x03. A multiple of 8 leaves the partial byte as 0xff >> 8, which is 0.
     * Operator precedence makes 8 - remainder the shift distance.
     */
    private static void setBitMask(byte[] result, int length)
    {
        int             count, remainder, loop;
        
        count = length / 8;
        remainder = length % 8;
        for (loop = 0; loop < result.length; loop++)
            result[loop] = loop < count ? -1 : 
                loop == count ? (byte) (0xff >> 8 - remainder) : 0;
    }


    /**
     * Copies buffer into result moved up by offset bits, treating byte 0 as least significant.
     * Bits beyond result are dropped and vacated bits are zero. Each output byte joins the top
     * bits of the previous input byte with the low bits of the current one. Example: buffer 0xFF
     * with offset 3 gives 0xF8, 0x07. A negative offset shifts right instead.
     */
    private static void shiftLeft(byte[] result, byte[] buffer, int offset)
    {
        int     byteOffset, localShift, loop;
        byte    low;

        if (offset < 0)
        {
            shiftRight(result, buffer, -offset);
            return;            
        }
        byteOffset = offset / 8;
        localShift = offset % 8;
        low = 0;
        for (loop = 0; loop < result.length; loop++)
        {
            offset = loop - byteOffset;
            byte high = 
                offset >= 0 && offset < buffer.length ?
                buffer[offset] : 
                0;
            // With localShift 0, the previous byte is shifted by 8 and contributes nothing, so
            // bytes are copied whole.
            result[loop] = (byte)
            (
                ((low & 0xff) >> 8 - localShift) |
                (high << localShift)
            );
            low = high;
        }
    }


    /**
     * Inverse of shiftLeft: result byte i holds the eight buffer bits starting at bit offset + 8 *
     * i, with zeros past the buffer's end. Example: buffer 0xF8, 0x07 with offset 3 gives 0xFF,
     * 0x00. buffer must hold at least offset / 8 + 1 bytes, since that byte is read before the
     * loop. A negative offset shifts left instead.
     */
    private static void shiftRight(byte[] result, byte[] buffer, int offset)
    {
        int     byteOffset, localShift, loop;
        byte    high;

        if (offset < 0)
        {
            shiftLeft(result, buffer, -offset);
            return;            
        }
        byteOffset = offset / 8;
        localShift = offset % 8;
        high = buffer[byteOffset];
        for (loop = 0; loop < result.length; loop++)
        {
            offset = loop + byteOffset + 1;
            byte low = 
                offset >= 0 && offset < buffer.length ?
                buffer[offset] : 
                0;
            // With localShift 0, the next byte is shifted out of range by the byte cast, so each
            // byte is copied unchanged.
            result[loop] = (byte)
            (
                ((high & 0xff) >> localShift) |
                (low << 8 - localShift)
            );
            high = low;
        }
    }
}
