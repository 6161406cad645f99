/*
 * Serves Modbus register reads and writes from a byte array held directly, with register address
 * minus baseAddress as the array index; base 100 and address 103 use element 3. Addresses outside
 * the array, whether below the base or past its end, are reported through ModbusErrors.fail with
 * code R101.
 */
package app.modbus;

import modbus.AddressMap;
import modbus.ModbusErrors;
import modbus.ModbusException;
import modbus.RegisterAccessor;
import modbus.RegisterLayout;

/**
 * Pool of device registers.
 */
public final class ByteRegisterFile extends RegisterAccessor {
    private final byte[] registers;

    private final int baseAddress;

    public ByteRegisterFile( final int argBaseAddress, final byte[] operands ) {
        super( new RegisterLayout( false, false, false ), null );
        baseAddress = argBaseAddress;
        registers = operands;

        final AddressMap map = getAddressMap();
        // Coil and discrete-input maps cover the full 16-bit address range of 65536 entries.
        map.getCoilMap().setSize( 65536 );
        map.getDiscreteInputMap().setSize( 65536 );
    }

    @Override
    public int getValueSize( final int argAddress ) {
        return 0;
    }

    @Override
    public int getCoilByteSize() {
        return 0;
    }

    @Override
    public int getDiscreteByteSize() {
        return 0;
    }

    @Override
    public void setValue( final int argAddress, final long argValue )
            throws ModbusException {
        try {
            final int offset = argAddress - baseAddress;

            // Only the low eight bits are stored: writing 0x1FF keeps 0xFF.
            registers[offset] = (byte) argValue;
        } catch ( final ArrayIndexOutOfBoundsException e ) {
            ModbusErrors.fail( "R101", "No register at address " + argAddress );
        }
    }

    @Override
    public long getLongValue( final int argRegister ) throws ModbusException {
        try {
            final int mapped = argRegister - baseAddress;
            // The byte widens with its sign, so a stored 0xFF reads back as -1, not 255.
            final long value = registers[mapped];

            return value;
        } catch ( final ArrayIndexOutOfBoundsException e ) {
            ModbusErrors.fail( "R101", "No register at address " + argRegister );
        }

        // Reached only if ModbusErrors.fail returns.
        throw new AssertionError( "Unreachable" );
    }
}
