/*
 * Serves a register accessor over two plain value arrays: writes go into one array that starts at
 * writeStart, and reads come from another that starts at readStart. Addresses are turned into
 * array indexes using the layout's size for the single value type, so each address must fall on a
 * value boundary inside the array.
 */
package app.modbus;

import modbus.ModbusErrors;
import modbus.ModbusException;
import modbus.RegisterAccessor;
import modbus.RegisterLayout;

final class RegisterBank extends RegisterAccessor {
    private int writeStart;
    private uk.co.norrotec.util.Value[] writeValues;
    private int readStart;
    private uk.co.norrotec.util.Value[] readValues;
    private uk.co.norrotec.util.ValueType range;

    RegisterBank(int writeStart, uk.co.norrotec.util.Value[] writeValues, int readStart,
            uk.co.norrotec.util.Value[] readValues, uk.co.norrotec.util.ValueType type,
            RegisterLayout layout) {
        // This accessor is built from the layout and a null second argument.
        super(layout, null);
        this.writeStart = writeStart;
        this.writeValues = writeValues;
        this.readStart = readStart;
        this.readValues = readValues;
        this.range = type;
    }

    /**
     * Every address has the same size, that of the single value type.
     */
    @Override
    public int getValueSize(int address) {
        return this.range.getSize();
    }

    /**
     * Example with a value that takes 2 registers and start 100: address 104 gives offset 4 and
     * index 2; address 103 gives offset 3, which is not a multiple of 2; address 98 gives offset
     * -2 and index -1, which the range check rejects.
     */
    private int toIndex(int address, int start, int length) throws ModbusException {
        int offset = address - start;
        RegisterLayout layout = getLayout();
        int valueSize = layout.sizeOf(this.range.getSize());
        int index;

        // ModbusErrors.report throws the illegal data address exception, so no index is returned for
        // either failure.
        if (offset % valueSize != 0) ModbusErrors.report("R101", "No register at address " + address);
        index = offset / valueSize;
        if (index < 0 || index >= length)
            ModbusErrors.report("R101", "No register at address " + address);
        return index;
    }

    @Override
    public boolean isFloatRegister(int address) {
        return this.range.isFloat();
    }

    @Override
    public void setValue(int address, long value) throws ModbusException {
        // Writes check the address against the write array only, so an address valid for reading
        // can still fail here.
        int index = toIndex(address, this.writeStart, this.writeValues.length);

        this.writeValues[index] = this.range.createValue(value);
    }

    @Override
    public void setValue(int address, double value) throws ModbusException {
        int index = toIndex(address, this.writeStart, this.writeValues.length);

        this.writeValues[index] = this.range.createValue(value);
    }

    @Override
    public long getLongValue(int address) throws ModbusException {
        // Reads use the read array and its own start address.
        int index = toIndex(address, this.readStart, this.readValues.length);

        uk.co.norrotec.util.Value value = this.readValues[index];
        return value.getLongValue();
    }

    @Override
    public double getDoubleValue(int address) throws ModbusException {
        int index = toIndex(address, this.readStart, this.readValues.length);

        uk.co.norrotec.util.Value value = this.readValues[index];
        return value.getDoubleValue();
    }
}
