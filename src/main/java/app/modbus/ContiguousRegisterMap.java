/*
 * Exposes an array of same-typed values as a run of consecutive Modbus registers, so
 * register-level code can read and write them by address. The constructor works out each value's
 * address once, from a start address and the register step the layout gives for the type. Every
 * later lookup searches that address table and reads or converts the value at the matching index.
 * The values array is held by reference, so writes through setValue land in the caller's array.
 */
package app.modbus;

import modbus.ModbusErrors;
import modbus.ModbusException;
import modbus.RegisterAccessor;
import modbus.RegisterLayout;
import uk.co.norrotec.util.Value;
import uk.co.norrotec.util.ValueType;

public final class ContiguousRegisterMap extends RegisterAccessor {
	private final ValueType type;
	private final Value[] values;
	private final int[] addresses;

	public ContiguousRegisterMap(RegisterLayout layout, ValueType type,
	    int address, Value[] values) {
		super(layout);
		this.type = type;
		this.values = values;

		int count = values.length;
		addresses = new int[count];
		int addr = address;
		// The layout turns the type's byte size into a register step. If the step is 2, a start of
		// 100 with three values gives addresses 100, 102 and 104.
		int size = layout.sizeOf(type.getSize());
		for (int i = 0; i < count; ++i) {
			addresses[i] = addr;
			addr += size;
		}
	}

	@Override
	public int getValueSize(int address) {
		// All values have the same type, so the address is ignored.
		return type.getSize();
	}

	@Override
	public int[] getAddresses() {
		return addresses;
	}

	@Override
	public int[] getValueSizes() {
		int[] sizes = new int[addresses.length];
		int size = type.getSize();
		for (int i = 0; i < sizes.length; ++i)
			sizes[i] = size;
		return sizes;
	}

	/**
	 * This is a linear search over the precomputed table. An address inside a value, such as 101
	 * in the example above, matches nothing and reaches the error.
	 */
	private int indexOfAddress(int address) throws ModbusException {
		for (int i = 0; i < addresses.length; ++i)
			if (addresses[i] == address)
				return i;

		String message = "No register at address " + address;
		ModbusErrors.error("R101", message);

		// A method returning int must end in a return or throw on every path, so this line only
		// runs if the error call returns normally.
		throw new AssertionError("Unreachable");
	}

	@Override
	public boolean isFloatRegister(int address) {
		// All values have the same type, so the address is ignored.
		return type.isFloat();
	}

	@Override
	public void setValue(int address, long value) throws ModbusException {
		int index = indexOfAddress(address);
		// The type converts the incoming number, so every element of the array stays the same
		// type.
		values[index] = type.fromLong(value);
	}

	@Override
	public void setValue(int address, double value) throws ModbusException {
		int index = indexOfAddress(address);
		values[index] = type.fromDouble(value);
	}

	@Override
	public long getLongValue(int address) throws ModbusException {
		int index = indexOfAddress(address);
		Value value = values[index];
		return value.longValue();
	}

	@Override
	public double getDoubleValue(int address) throws ModbusException {
		int index = indexOfAddress(address);
		Value value = values[index];
		return value.doubleValue();
	}
}
