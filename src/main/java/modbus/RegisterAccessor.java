/*
 * Reads and writes device values by register address and converts them to and from the byte
 * buffers of messages. Subclasses supply getValueSize and override the value accessors,
 * getAddresses, getValueSizes, isFloatRegister and isEnabled as needed; the base versions that are
 * not abstract either throw IllegalStateException or return a fixed answer. Each transfer walks a
 * run of values with a RegisterCursor, whose byte offset, bit offset, register offset and byte
 * count place every value in the buffer. Values of 4 and 8 bytes have their 16-bit words reversed
 * whenever layout.swapsWords() is true. The validate methods check the shared AddressMap against
 * the addresses and sizes that the subclass reports.
 */
package modbus;

import java.util.LinkedList;

import uk.co.norrotec.util.Bytes;
import uk.co.norrotec.util.ExceptionText;

public abstract class RegisterAccessor
    {
    /**
     * Package-private; offsetOf, checkOverlap's caller, extractBytes and storeBytes read it, and
     * its swapsWords() decides the word order of every 4- and 8-byte value.
     */
    RegisterLayout layout;

    /**
     * Shared with every index and address lookup below; configureSizes changes its coil, discrete,
     * exception status and diagnostic sizes in place during validation.
     */
    private AddressMap addressMap;

    public RegisterAccessor(RegisterLayout L, AddressMap A)
        {
        // Null arguments are replaced by fresh default objects, so no later method has to test
        // layout or addressMap for null.
        if (L == null)
            L = new RegisterLayout();
        if (A == null)
            A = new AddressMap();
        layout = L;
        addressMap = A;
        }

    public RegisterAccessor(RegisterLayout L)
        {
        // Passing null gives this accessor a new default AddressMap.
        this(L, null);
        }

    public boolean isFloatRegister(int address) throws ModbusException
        {
        // False sends every register through the integer path of readBytes and writeBytes;
        // returning true selects float encoding, which accepts only sizes 4 and 8.
        return (false);
        }

    public void setValue(int address, long value) throws ModbusException
        {
        // Every integer write ends up in the double overload unless a subclass overrides this one;
        // a long above 2^53 is rounded to the nearest double on the way.
        setValue(address, (double)value);
        } // setValue

    public void setValue(int address, double value) throws ModbusException
        {
        throw (new IllegalStateException("Method setValue not implemented"));
        }

    /**
     * The cast truncates toward zero, so 2.9 gives 2 and -2.9 gives -2.
     */
    public long getLongValue(int address) throws ModbusException
        {
        return ((long)getDoubleValue(address));
        } // getLongValue

    public double getDoubleValue(int address) throws ModbusException
        {
        throw (new IllegalStateException("Method getDoubleValue not implemented"));
        }

    /**
     * Size in bytes of the value at an address, with 0 marking a single-bit value; writeValue,
     * readValue and the byte helpers handle 0, 1, 2, 4 and 8 and throw IllegalStateException for
     * anything else.
     */
    public abstract int getValueSize(int address) throws ModbusException;

    /**
     * Validation treats this and getValueSizes as parallel arrays, entry i of the sizes belonging
     * to entry i of the addresses, ordered by ascending address.
     */
    public int[] getAddresses()
        {
        throw (new IllegalStateException("Method getAddresses not implemented"));
        }

    public int[] getValueSizes()
        {
        throw (new IllegalStateException("Method getValueSizes not implemented"));
        }

    public boolean isEnabled(int address) throws ModbusException
        {
        // countFittingRegisters ends a run wherever this answer changes, so a subclass returning
        // mixed results splits transfers.
        return (true);
        }

    private int offsetOf(int base, int valueSize)
        {
        // Gives the address just past a value of valueSize starting at base; validateAddressMap
        // uses it to decide whether the next unknown address continues the same range.
        return (base + layout.registerCount(valueSize));
        } // offsetOf

    public final int advanceRegisters(int address, int count, RegisterBlock map) throws ModbusException
        {
        // The cursor is stepped count times and the register offset it reaches is returned, which
        // is how many registers the first count values span from address.
        RegisterCursor ptr = new RegisterCursor(this, address, map);

        while (count > 0)
            {
            ptr.next();
            count--;
            }
        return (ptr.getRegisterOffset());
        } // advanceRegisters

    public final int sizeAfterRegisters(int address, int count, RegisterBlock map) throws ModbusException
        {
        // Same walk as advanceRegisters, but returns the bytes taken; readBytes sizes its buffer
        // with it.
        RegisterCursor ptr = new RegisterCursor(this, address, map);

        while (count > 0)
            {
            ptr.next();
            count--;
            }
        return (ptr.getByteCount());
        }

    public final int countRegisters(int address, int size, RegisterBlock map) throws ModbusException
        {
        int count;
        int endRegister;

        RegisterCursor ptr = new RegisterCursor(this, address, map);
        count = 0;
        // Whole values are counted until the register offset reaches size. If each value spans 2
        // registers and size is 3, the offset goes 0, 2, 4, giving a count of 2 and a warning
        // because 4 is not 3.
        while (ptr.getRegisterOffset() < size)
            {
            ptr.next();
            count++;
            }
        if (ptr.getRegisterOffset() != size)
            {
            endRegister = ptr.getAddress();
            // The message address is the end register's index within the block, found with bit
            // offset 0.
            ModbusErrors.warning("M003", "Transfer ends in middle of register " + endRegister + " (message address " + map.getIndex(new RegisterAddress(endRegister, 0)) + ")");
            }
        return (count);
        } // countRegisters

    final void writeValue(int valueSize, long value, byte[] buffer, int i, int bit)
        {
        if (valueSize == 0)
            {
            // A single-bit value is only ever ORed in and never cleared, so the buffer must start
            // zeroed for a 0 to read back as 0.
            if (value != 0)
                buffer[i] |= (1 << bit);
            return;
            }

        // Multi-byte values keep only their low bytes through the casts, so 0x1234 written with
        // size 1 stores 0x34.
        byte[] b = new byte[valueSize];

        switch (valueSize)
            {
            case 1:
                b[0] = (byte)value;
                break;
            case 2:
                Bytes.putShort((short)value, b, 0);
                break;
            case 4:
                Bytes.putInt((int)value, b, 0);
                break;
            case 8:
                Bytes.putLong(value, b, 0);
                break;
            default:
                throw (new IllegalStateException("Bad size: " + valueSize));
            } // switch valueSize
        // storeBytes applies the layout's word order after Bytes has encoded the value.
        storeBytes(b, buffer, i);
        } // writeValue

    final long readValue(int valueSize, byte[] buffer, int i, int bit)
        {
        // Bit values come back as exactly 0 or 1.
        if (valueSize == 0) return (((buffer[i] & (1 << bit)) != 0) ? 1 : 0);

        byte[] b = extractBytes(buffer, i, valueSize);

        switch (valueSize)
            {
            case 1:
                // The mask makes a one-byte value unsigned, 0 to 255.
                return (b[0] & 0xFF);
            case 2:
                return (Bytes.getShort(b, 0));
            case 4:
                return (Bytes.getInt(b, 0));
            case 8:
                return (Bytes.getLong(b, 0));
            default:
                throw (new IllegalStateException("Bad size: " + valueSize));
            } // switch valueSize
        } // readValue

    final byte[] readBytes(int address, int count, RegisterBlock map, boolean allowAll) throws ModbusException
        {
        int valueSize;
        double d;
        int i;
        long l;
        // A new array is zero-filled, which the bit path of writeValue depends on.
        byte[] byteBuf = new byte[sizeAfterRegisters(address, count, map)];

        RegisterCursor ptr = new RegisterCursor(this, address, map);
        for (int j = 0; j < count; j++)
            {
            valueSize = ptr.getValueSize();
            address = ptr.getAddress();
            if (isFloatRegister(address))
                {
                d = getDoubleValue(address);
                // Floats bypass writeValue and go straight to storeBytes at the cursor's byte
                // offset, so they get the same word swap as integers.
                i = ptr.byteOffset;
                byte[] b = new byte[valueSize];
                switch (valueSize)
                    {
                    case 4:
                        // The cast rounds the double to the nearest float before encoding.
                        Bytes.putFloat((float)d, b, 0);
                        break;
                    case 8:
                        Bytes.putDouble(d, b, 0);
                        break;
                    default:
                        throw (new IllegalStateException("Bad size: " + valueSize));
                    } // switch valueSize
                storeBytes(b, byteBuf, i);
                } else
                {
                l = getLongValue(address);
                writeValue(valueSize, l, byteBuf, ptr.byteOffset, ptr.bitOffset);
                }
            // The cursor advances only after the value is written, so both offsets above refer to
            // the current value.
            ptr.next();
            }
        return (byteBuf);
        } // readBytes

    final void writeBytes(byte[] buffer, int address, int count, RegisterBlock map, boolean allowAll) throws ModbusException
        {
        int valueSize;
        double d;
        long l;
        int i = 0;
        RegisterCursor ptr = new RegisterCursor(this, address, map);

        // First pass only learns how many bytes count values need, so the buffer length can be
        // checked before any setValue call.
        for (i = 0; i < count; i++)
            {
            valueSize = ptr.getValueSize();
            ptr.next();
            }

        // A short buffer is reported through ModbusErrors. Excess data is reported only when allowAll
        // is set.
        if (ptr.getByteCount() > buffer.length)
            ModbusErrors.error("M004", "Not enough data in message: " + buffer.length + " bytes when expecting " + ptr.getByteCount());

        if (allowAll && (ptr.getByteCount() < buffer.length))
            ModbusErrors.error("M005", "Excess data in message: " + buffer.length + " bytes when expecting " + ptr.getByteCount());

        // A new cursor restarts at the original address; it has to be built here because the loop
        // below reassigns address.
        ptr = new RegisterCursor(this, address, map);
        for (i = 0; i < count; i++)
            {
            valueSize = ptr.getValueSize();
            address = ptr.getAddress();

            if (isFloatRegister(address))
                {
                int offset = ptr.byteOffset;
                // extractBytes undoes the word swap before Bytes decodes the float or double.
                byte[] b = extractBytes(buffer, offset, valueSize);
                switch (valueSize)
                    {
                    case 4:
                        // A float widens to double exactly.
                        d = Bytes.getFloat(b, 0);
                        break;
                    case 8:
                        d = Bytes.getDouble(b, 0);
                        break;
                    default:
                        throw (new IllegalStateException("Bad size: " + valueSize));
                    } // switch valueSize
                setValue(address, d);
                } else
                {
                // Bit values reach setValue as 0 or 1 and one-byte values as 0 to 255.
                l = readValue(valueSize, buffer, ptr.byteOffset, ptr.bitOffset);
                setValue(address, l);
                }

            ptr.next();
            }
        } // writeBytes

    private byte[] extractBytes(byte[] buffer, int i, int valueSize)
        {
        // Copies valueSize bytes from offset i into the order Bytes expects; sizes 1 and 2 are
        // never reordered.
        byte[] b = new byte[valueSize];
        switch (valueSize)
            {
            case 1:
                b[0] = buffer[i];
                break;
            case 2:
                b[0] = buffer[i];
                b[1] = buffer[i + 1];
                break;
            case 4:
                if (layout.swapsWords())
                    {
                    // With word swap, the two 16-bit words trade places while bytes inside each
                    // word keep their order: buffer bytes a b c d become c d a b.
                    b[0] = buffer[i + 2];
                    b[1] = buffer[i + 3];
                    b[2] = buffer[i];
                    b[3] = buffer[i + 1];
                    } else
                    {
                    b[0] = buffer[i];
                    b[1] = buffer[i + 1];
                    b[2] = buffer[i + 2];
                    b[3] = buffer[i + 3];
                    }
                break;
            case 8:
                if (layout.swapsWords())
                    {
                    // For 8 bytes all four words are reversed, so buffer words W0 W1 W2 W3 become
                    // W3 W2 W1 W0.
                    b[0] = buffer[i + 6];
                    b[1] = buffer[i + 7];
                    b[2] = buffer[i + 4];
                    b[3] = buffer[i + 5];
                    b[4] = buffer[i + 2];
                    b[5] = buffer[i + 3];
                    b[6] = buffer[i];
                    b[7] = buffer[i + 1];
                    } else
                    {
                    b[0] = buffer[i];
                    b[1] = buffer[i + 1];
                    b[2] = buffer[i + 2];
                    b[3] = buffer[i + 3];
                    b[4] = buffer[i + 4];
                    b[5] = buffer[i + 5];
                    b[6] = buffer[i + 6];
                    b[7] = buffer[i + 7];
                    }
                break;
            default:
                throw (new IllegalStateException("Bad size: " + valueSize));
            } // switch valueSize
        return (b);
        } // extractBytes

    private void storeBytes(byte[] b, byte[] buffer, int i)
        {
        // Exact inverse of extractBytes, so storing b at i and extracting at i gives b back; with
        // word swap an 8-byte b0..b7 lands as b6 b7 b4 b5 b2 b3 b0 b1.
        switch (b.length)
            {
            case 1:
                buffer[i] = b[0];
                break;
            case 2:
                buffer[i] = b[0];
                buffer[i + 1] = b[1];
                break;
            case 4:
                if (layout.swapsWords())
                    {
                    buffer[i + 2] = b[0];
                    buffer[i + 3] = b[1];
                    buffer[i] = b[2];
                    buffer[i + 1] = b[3];
                    } else
                    {
                    buffer[i] = b[0];
                    buffer[i + 1] = b[1];
                    buffer[i + 2] = b[2];
                    buffer[i + 3] = b[3];
                    }
                break;
            case 8:
                if (layout.swapsWords())
                    {
                    buffer[i + 6] = b[0];
                    buffer[i + 7] = b[1];
                    buffer[i + 4] = b[2];
                    buffer[i + 5] = b[3];
                    buffer[i + 2] = b[4];
                    buffer[i + 3] = b[5];
                    buffer[i] = b[6];
                    buffer[i + 1] = b[7];
                    } else
                    {
                    buffer[i] = b[0];
                    buffer[i + 1] = b[1];
                    buffer[i + 2] = b[2];
                    buffer[i + 3] = b[3];
                    buffer[i + 4] = b[4];
                    buffer[i + 5] = b[5];
                    buffer[i + 6] = b[6];
                    buffer[i + 7] = b[7];
                    }
                break;
            default:
                throw (new IllegalStateException("Bad size: " + b.length));
            } // switch b.length
        } // storeBytes

    final void skipRegisters(int address, int count, RegisterBlock map) throws ModbusException
        {
        // Moves over count values without transferring data, but has the cursor check each value
        // before stepping past it.
        RegisterCursor ptr = new RegisterCursor(this, address, map);

        while (count > 0)
            {
            ptr.checkValue();
            ptr.next();
            count--;
            }
        } // skipRegisters

    public final int countFittingRegisters(int startAddress, int freeByteCount, boolean inPdu, boolean enabledSplit)
        {
        // Counts how many whole values from startAddress fit into freeByteCount bytes of a
        // message; any ModbusException ends the count at the values already accepted.
        RegisterBlock map;

        int availableRegisters = 0;
        try
            {
            map = addressMap.findRegisterMap(startAddress);
            // An address outside every block fits nothing.
            if (map == null) return (0);

            RegisterCursor ptr = new RegisterCursor(this, startAddress, map);
            boolean enabledFlag = isEnabled(startAddress);

            // Reserves 6 bytes of overhead when the run is enabled and 2 otherwise. With
            // freeByteCount 300 and enabled, 294 remains, capped to 255 unless enabledSplit, then
            // to 246 when inPdu.
            int maxPayload = freeByteCount - (enabledFlag ? 6 : 2);

            if (!enabledSplit)
                if (maxPayload > 255) maxPayload = 255;

            if (inPdu)
                if (maxPayload > (enabledFlag ? 246 : 250)) maxPayload = (enabledFlag ? 246 : 250);

            int address;

            // Enabled state and block are tested on the current address before stepping; after the
            // step the byte count includes this value, so it is counted only if it fits. With
            // maxPayload 10 and 4-byte values, 8 bytes pass and 12 stop the loop at 2.
            while (true)
                {
                address = ptr.getAddress();
                if (isEnabled(address) != enabledFlag)
                    break;
                if (addressMap.findRegisterMap(address) != map)
                    break;
                ptr.next();
                if (ptr.getByteCount() > maxPayload)
                    break;
                // A run may not reach beyond 0xFFFF registers from the start.
                if (ptr.getRegisterOffset() > 0xFFFF)
                    break;
                availableRegisters++;
                }
            } catch (ModbusException ex)
            {
            // Count only the registers before the failing one
            }
        return (availableRegisters);
        } // countFittingRegisters

    final int getHoldingAddress(int index) throws ModbusException
        {
        // Maps an index within the holding block to its register address, dropping the bit part.
        RegisterAddress ad = addressMap.getHoldingRegisterMap().getAddress(index);

        return (ad.getAddress());
        } // getHoldingAddress

    final int getHoldingIndex(int address)
        {
        // The reverse lookup uses bit offset 0, as holding registers are whole registers.
        int index = addressMap.getHoldingRegisterMap().getIndex(new RegisterAddress(address, 0));
        return (index);
        } // getHoldingIndex

    final int getInputAddress(int index) throws ModbusException
        {
        RegisterAddress ad = addressMap.getInputRegisterMap().getAddress(index);

        return (ad.getAddress());
        } // getInputAddress

    final int getInputIndex(int address)
        {
        int index;
        index = addressMap.getInputRegisterMap().getIndex(new RegisterAddress(address, 0));
        return (index);
        } // getInputIndex

    final RegisterAddress getDiscreteInputAddress(int index) throws ModbusException
        {
        // Coil and discrete lookups keep the whole RegisterAddress, since a bit position can
        // matter there.
        return (addressMap.getDiscreteInputMap().getAddress(index));
        }

    final int getDiscreteInputIndex(RegisterAddress a)
        {
        return (addressMap.getDiscreteInputMap().getIndex(a));
        }

    final RegisterAddress getCoilAddress(int index) throws ModbusException
        {
        return (addressMap.getCoilMap().getAddress(index));
        }

    final int getCoilIndex(RegisterAddress a)
        {
        return (addressMap.getCoilMap().getIndex(a));
        } // getCoilIndex

    final int getExceptionStatusAddress()
        {
        return (addressMap.getExceptionStatusAddress());
        } // getExceptionStatusAddress

    final int getDiagnosticAddress()
        {
        return (addressMap.getDiagnosticAddress());
        }

    // Set the block's bit size from the value size of the first
    // address that the block contains.

    private void adjustRegisterRange(RegisterBlock map, int[] addresses, int limit)
        {
        // The bit size is first reset to limit, so a block holding none of the addresses keeps
        // limit; otherwise the first contained address decides, 0 bytes giving 1 bit and 2 bytes
        // giving 16.
        try
            {
            map.setBitSize(limit);
            for (int i = 0; i < addresses.length; i++)
                {
                int a = addresses[i];
                if (map.contains(a))
                    {
                    int size = getValueSize(a);
                    map.setBitSize(size == 0 ? 1 : size << 3);
                    break;
                    }
                }
            }
        catch (ModbusException ex)
            {
            // Turns the checked exception into an unchecked one carrying its type and message, so
            // callers declaring only ValidationException need not handle it.
            throw (new IllegalStateException("Unexpected " + ExceptionText.typeName(ex) + ": " + ExceptionText.message(ex)));
            }
        } // adjustRegisterRange

    private void configureSizes(AddressMap map, int[] addresses, int limit)
        {
        // Only coil and discrete blocks take their bit size from the reported value sizes.
        adjustRegisterRange(map.getCoilMap(), addresses, 1);
        adjustRegisterRange(map.getDiscreteInputMap(), addresses, 1);

        try
            {
            // If the size lookup fails, the sizes fall back to 1 for exception status and 2 for
            // diagnostic, the same values a new AddressMap starts with.
            map.setExceptionStatusSize(getValueSize(map.getExceptionStatusAddress()));
            } catch (ModbusException ex)
            {
            map.setExceptionStatusSize(1);
            }

        try
            {
            map.setDiagnosticSize(getValueSize(map.getDiagnosticAddress()));
            } catch (ModbusException ex)
            {
            map.setDiagnosticSize(2);
            }
        } // configureSizes

    private static int coilByteSizeOf(AddressMap A)
        {
        // Integer division: a 1-bit block gives 0, matching value size 0 for single-bit coils, and
        // 16 bits give 2.
        return (A.getCoilMap().getBitSize() / 8);
        }

    public int getCoilByteSize()
        {
        return (coilByteSizeOf(addressMap));
        }

    private static int discreteByteSizeOf(AddressMap A)
        {
        return (A.getDiscreteInputMap().getBitSize() / 8);
        }

    public int getDiscreteByteSize()
        {
        return (discreteByteSizeOf(addressMap));
        }

    final boolean usesWordSwappedCoils()
        {
        // Word swapping is reported only when coils are wider than one byte; bit coils and
        // one-byte coils give false.
        if (addressMap.isWordSwapped() && getCoilByteSize() > 1)
            return (true);
        else
            return (false);
        } // usesWordSwappedCoils

    final boolean usesWordSwappedDiscrete()
        {
        if (addressMap.isWordSwapped() && getDiscreteByteSize() > 1)
            return (true);
        else
            return (false);
        }

    final boolean isWordSwapped()
        {
        return (addressMap.isWordSwapped());
        }

    final boolean usesByteSwappedCoils()
        {
        // Like the word test, byte swapping needs coils wider than one byte.
        if (addressMap.isByteSwapped() && getCoilByteSize() > 1)
            return (true);
        else
            return (false);
        } // usesByteSwappedCoils

    final boolean usesByteSwappedDiscrete()
        {
        if (addressMap.isByteSwapped() && getDiscreteByteSize() > 1)
            return (true);
        else
            return (false);
        }

    final boolean isByteSwapped()
        {
        return (addressMap.isByteSwapped());
        }

    public final RegisterLayout getLayout()
        {
        return (layout);
        }

    public final AddressMap getAddressMap()
        {
        return (addressMap);
        }

    private void checkOverlap(RegisterLayout L, int[] addresses, int[] valueSizes)
            throws uk.co.norrotec.util.ValidationException
        {
        int address;
        int valueSize;
        int address1;

        // Only neighbouring entries are compared, so addresses must ascend. If address 10 spans 2
        // registers it ends at 12, and a next address of 11 throws. Zero or one address is never
        // checked.
        for (int i = 0; i < addresses.length - 1; i++)
            {
            address = addresses[i];
            valueSize = valueSizes[i];
            address1 = addresses[i + 1];
            if (address + L.registerCount(valueSize) > address1)
                throw (new uk.co.norrotec.util.ValidationException("Registers " + address + " and " + address1 + " overlap"));
            }
        } // checkOverlap

    public final void validateLayout(RegisterLayout L) throws uk.co.norrotec.util.ValidationException
        {
        // Also writes new coil, discrete, exception status and diagnostic sizes into the shared
        // AddressMap, then checks overlap with the given layout L rather than this accessor's own.
        int[] addresses = getAddresses();
        int[] valueSizes = getValueSizes();

        configureSizes(addressMap, addresses, 1);
        checkOverlap(L, addresses, valueSizes);
        } // validateLayout

    public final void validateAddressMap() throws uk.co.norrotec.util.ValidationException
        {
        int[] addresses = getAddresses();
        int[] valueSizes = getValueSizes();

        // Ranges are validated and sizes configured first, because the checks below read the sizes
        // configureSizes has just set.
        addressMap.validateRanges();
        configureSizes(addressMap, addresses, 1);

        // Check that coil size matches
        int coilSize;
        RegisterBlock map;
        // With a 1-bit coil block coilSize is 0, which matches coils whose value size is 0.
        coilSize = coilByteSizeOf(addressMap);
        for (int i = 0; i < addresses.length; i++)
            {
            int address = addresses[i];
            int valueSize = valueSizes[i];

            if (!addressMap.coilMapContains(address))
                continue;
            if (valueSize != coilSize)
                throw (new uk.co.norrotec.util.ValidationException("M006", "Inconsistent sizes for coils"));
            }

        // Check that discrete size matches
        int discreteSize;
        discreteSize = discreteByteSizeOf(addressMap);
        for (int i = 0; i < addresses.length; i++)
            {
            int address = addresses[i];
            int valueSize = valueSizes[i];

            if (!addressMap.discreteMapContains(address))
                continue;
            if (valueSize != discreteSize)
                throw (new uk.co.norrotec.util.ValidationException("M007", "Inconsistent sizes for discrete inputs"));
            }

        // Check that exception size matches
        int exceptionSize;
        // isExceptionStatusRegister covers 8 addresses when the size is 0 and only the base
        // address otherwise.
        exceptionSize = addressMap.getExceptionStatusSize();
        for (int i = 0; i < addresses.length; i++)
            {
            int address = addresses[i];
            int valueSize = valueSizes[i];

            if (!addressMap.isExceptionStatusRegister(address))
                continue;
            if (valueSize != exceptionSize)
                throw (new uk.co.norrotec.util.ValidationException("Inconsistent sizes for exception status register"));
            }

        // Check that diagnostic status size matches
        int diagnosticSize;
        // isDiagnosticRegister covers 16 addresses for size 0, 2 for size 1 and 1 for any other
        // size.
        diagnosticSize = addressMap.getDiagnosticSize();

        for (int i = 0; i < addresses.length; i++)
            {
            int address = addresses[i];
            int valueSize = valueSizes[i];

            if (!addressMap.isDiagnosticRegister(address))
                continue;
            if (valueSize != diagnosticSize)
                throw (new uk.co.norrotec.util.ValidationException("Inconsistent sizes for diagnostic register"));
            }

        // Addresses that fall in no block are gathered into ranges; a new address joins the
        // current range when it starts no later than the end of the last unknown value. If
        // offsetOf(100, size) is 101, then 101 joins 100 and 105 starts a new range.
        int firstError = -1, lastError = -1;
        LinkedList<AddressRange> unknownList = new LinkedList<AddressRange>();
        for (int i = 0; i < addresses.length; i++)
            {
            int address = addresses[i];

            if (addressMap.isExceptionStatusRegister(address)) continue;
            if (addressMap.isDiagnosticRegister(address)) continue;

            map = addressMap.findRegisterMap(address);
            if (map != null) continue;

            if (firstError < 0)
                {
                firstError = i;
                lastError = i;
                } else if (offsetOf(addresses[lastError], valueSizes[lastError]) >= address)
                { lastError = i; } else
                {
                unknownList.add(new AddressRange(this, addresses[firstError], addresses[lastError]));
                firstError = i;
                lastError = i;
                }
            }
        // The range still open when the loop ends is added too.
        if (firstError >= 0)
            unknownList.add(new AddressRange(this, addresses[firstError], addresses[lastError]));
        if (unknownList.size() != 0)
            {
            String s = "";
            int n = 0;
            for (AddressRange ad : unknownList)
                {
                if (n != 0) s += ", ";
                // n counts the addresses each range spans, not the ranges, and includes the range
                // that triggers the cut.
                n += ad.end - ad.start + 1;
                // Once the text passes 20 characters the list ends with "..." so the message stays
                // short.
                if (s.length() > 20)
                    {
                    s += "...";
                    break;
                    }
                s += ad.start;
                if (ad.end != ad.start)
                    s += "-" + ad.end;
                }
            // The plural M011 form is used for more than one address; a single unknown address
            // such as 7 gives M010.
            if (n > 1)
                throw (new uk.co.norrotec.util.ValidationException("M011", "Addresses " + s + " are not in any address range"));
            else
                throw (new uk.co.norrotec.util.ValidationException("M010", "Address " + s + " is not in any address range"));
            }

        RegisterLayout L = getLayout();
        // Overlap is checked last, with this accessor's own layout.
        checkOverlap(L, addresses, valueSizes);
        } // validateAddressMap
    }
