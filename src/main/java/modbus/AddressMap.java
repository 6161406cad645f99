package modbus;

/**
 * Address ranges of a device's coils, discrete inputs, input registers and
 * holding registers, together with the addresses and sizes of its exception
 * status and diagnostic registers.
 */

public class AddressMap implements Cloneable
    {
    // Map for coils
    private final RegisterBlock coilMap;

    // Map for discrete inputs
    private final RegisterBlock discreteInputMap;

    // Map for holding registers
    private final RegisterBlock holdingRegisterMap;

    // Map for input registers
    private final RegisterBlock inputRegisterMap;

    // Word-swapping flag
    private boolean wordSwapped;

    // Byte-swapping flag
    private boolean byteSwapped;

    // Address of the exception status register
    private int exceptionStatusAddress;

    // Address of the diagnostic register
    private int diagnosticAddress;

    // Value size of the exception status register
    private int exceptionStatusSize;

    // Value size of the diagnostic register
    private int diagnosticSize;

    // Default constructor
    public AddressMap()
        {
        // Coil and discrete input blocks start empty, while the register blocks are built with
        // 65536.
        coilMap = new RegisterBlock(this, "Coil", 0, 0, 1);

        discreteInputMap = new RegisterBlock(this, "Discrete Input", 0, 0, 1);

        inputRegisterMap = new RegisterBlock(this, "Input Register", 0, 65536, 1);

        holdingRegisterMap = new RegisterBlock(this, "Holding Register", 0, 65536, 1);

        // Word swapping is on by default and byte swapping is off.
        wordSwapped = true;

        byteSwapped = false;

        exceptionStatusAddress = 0;

        diagnosticAddress = 0;

        exceptionStatusSize = 1;

        diagnosticSize = 2;
        }

    // Clone constructor
    private AddressMap(RegisterBlock C, RegisterBlock D, RegisterBlock H, RegisterBlock I, boolean W, boolean B)
        {
        coilMap = C.clone();
        discreteInputMap = D.clone();
        inputRegisterMap = H.clone();
        holdingRegisterMap = I.clone();
        wordSwapped = W;
        byteSwapped = B;
        }

    // Make a copy
    @Override
    public final AddressMap clone()
        {
        // The private constructor sets only the blocks and flags, so the start and size fields are
        // copied here.
        AddressMap A = new AddressMap(coilMap, discreteInputMap, inputRegisterMap, holdingRegisterMap, wordSwapped, byteSwapped);
        A.exceptionStatusAddress = exceptionStatusAddress;
        A.diagnosticAddress = diagnosticAddress;
        A.exceptionStatusSize = exceptionStatusSize;
        A.diagnosticSize = diagnosticSize;
        return (A);
        }

    // Coil map: specifies address ranges of coils
    public final RegisterBlock getCoilMap()
        {
        return (coilMap);
        }

    // Discrete input map: specifies address ranges of discrete inputs
    public final RegisterBlock getDiscreteInputMap()
        {
        return (discreteInputMap);
        }

    // Input register map: specifies address ranges of input registers
    public final RegisterBlock getInputRegisterMap()
        {
        return (inputRegisterMap);
        }

    // Holding register map: specifies address ranges of holding registers
    public final RegisterBlock getHoldingRegisterMap()
        {
        return (holdingRegisterMap);
        }

    // Specifies whether word-swapping is in effect
    public final boolean isWordSwapped()
        {
        return (wordSwapped);
        }

    // Set word swapping flag
    public final void setWordSwapped(boolean wordSwap)
        {
        wordSwapped = wordSwap;
        }

    public final boolean isByteSwapped()
        {
        return (byteSwapped);
        }

    public final void setByteSwapped(boolean byteSwap)
        {
        byteSwapped = byteSwap;
        }

    public final int getExceptionStatusAddress()
        {
        return (exceptionStatusAddress);
        } // getExceptionStatusAddress

    public final void setExceptionStatusAddress(int offset)
        {
        exceptionStatusAddress = offset;
        } // setExceptionStatusAddress

    public final int getDiagnosticAddress()
        {
        return (diagnosticAddress);
        } // getDiagnosticAddress

    public final void setDiagnosticAddress(int offset)
        {
        diagnosticAddress = offset;
        }

    final void setExceptionStatusSize(int size)
        {
        exceptionStatusSize = size;
        }

    final void setDiagnosticSize(int size)
        {
        diagnosticSize = size;
        }

    final int getExceptionStatusSize()
        {
        return (exceptionStatusSize);
        }

    final int getDiagnosticSize()
        {
        return (diagnosticSize);
        }

    // Whether the address lies within the exception status register
    final boolean isExceptionStatusRegister(int address)
        {
        if (address < exceptionStatusAddress) return (false);
        int x = address - exceptionStatusAddress;
        // The exception status register spans 8 addresses when its size is 0, otherwise 1.
        if (x < (exceptionStatusSize == 0 ? 8 : 1)) return (true);
        return (false);
        } // isExceptionStatusRegister

    // Whether the address lies within the diagnostic register
    final boolean isDiagnosticRegister(int address)
        {
        if (address < diagnosticAddress) return (false);
        int x = address - diagnosticAddress;
        // The diagnostic register spans 16 addresses for size 0, 2 for size 1, otherwise 1. For
        // example, start 10 with size 1 covers 10 and 11.
        if (x < (diagnosticSize == 0 ? 16 : (diagnosticSize == 1 ? 2 : 1))) return (true);
        return (false);
        } // isDiagnosticRegister

    final boolean coilMapContains(int address)
        {
        return (coilMap.contains(address));
        }

    final boolean discreteMapContains(int address)
        {
        return (discreteInputMap.contains(address));
        }

    /**
     * Checked in a fixed order, so where blocks overlap, holding registers take precedence, then
     * input registers, coils and discrete inputs.
     */
    final RegisterBlock findRegisterMap(int address)
        {
        if (holdingRegisterMap.contains(address))
            return (holdingRegisterMap);
        else if (inputRegisterMap.contains(address))
            return (inputRegisterMap);
        else if (coilMapContains(address))
            return (coilMap);
        else if (discreteMapContains(address))
            return (discreteInputMap);
        else
            return (null);
        }

    final void validateRanges() throws uk.co.norrotec.util.ValidationException
        {
        holdingRegisterMap.validateRanges();
        inputRegisterMap.validateRanges();
        coilMap.validateRanges();
        discreteInputMap.validateRanges();
        } // validateRanges

    /**
     * exceptionStatusSize and diagnosticSize do not take part in equality.
     */
    @Override
    public boolean equals(Object obj)
        {
        if (!(obj instanceof AddressMap)) return (false);
        AddressMap A = (AddressMap)obj;
        if (!holdingRegisterMap.equals(A.holdingRegisterMap)) return (false);
        if (!inputRegisterMap.equals(A.inputRegisterMap)) return (false);
        if (!coilMap.equals(A.coilMap)) return (false);
        if (!discreteInputMap.equals(A.discreteInputMap)) return (false);
        if (wordSwapped != A.wordSwapped) return (false);
        if (byteSwapped != A.byteSwapped) return (false);
        if (exceptionStatusAddress != A.exceptionStatusAddress) return (false);
        if (diagnosticAddress != A.diagnosticAddress) return (false);
        return (true);
        } // equals

    @Override
    public int hashCode()
        {
        // Uses a subset of the fields compared in equals, so equal maps hash alike. Both flags
        // fold onto the same bit.
        return (holdingRegisterMap.hashCode() ^ inputRegisterMap.hashCode() ^ coilMap.hashCode() ^ discreteInputMap.hashCode() ^
                (wordSwapped ? 1 : 0) ^ (byteSwapped ? 1 : 0));
        }

    @Override
    public String toString()
        {
        String s = "[AddressMap ";
        s += holdingRegisterMap.toString() + " ";
        s += inputRegisterMap.toString() + " ";
        s += coilMap.toString() + " ";
        s += discreteInputMap.toString() + " ";
        s += wordSwapped + " ";
        s += byteSwapped + " ";
        s += exceptionStatusAddress + " ";
        s += diagnosticAddress + "]";
        return (s);
        }

    }
