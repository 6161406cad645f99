package app.modbus;

import modbus.ModbusException;
import uk.co.norrotec.util.Value;
import uk.co.norrotec.util.ValueException;
import uk.co.norrotec.util.ValueType;
import xml.IntegerNode;
import xml.NumberNode;
import xml.SettingsNode;
import xml.StringNode;
import xml.ValueListener;

/**
 * Reads a saved write-single-register command (function 6).
 */
final class WriteSingleRegisterParser extends SettingsNode {
	private final ValueListener listener;
	String name;
	int slaveId;
	int address;
	ValueType type;
	int radix;
	Value value;
	ModbusException exception;

	/**
	 * Defaults for a command saved without them: slave 1, address 0, a 16-bit integer in base 10.
	 * The value and the exception stay null until a child element sets them.
	 */
	WriteSingleRegisterParser(final ValueListener listener) {
		this.listener = listener;
		name = "";
		slaveId = 1;
		address = 0;
		type = ValueType.int16;
		radix = 10;
		value = null;
		exception = null;
	}

	@Override
	public SettingsNode getChild(final String tag) {
		// Type and radix affect the value only if they come before it. Unknown child names give
		// null.
		if (tag.equals("name"))
			return new StringNode(new NameSetter(this));
		// The bounds are given to the node: slave id 0 to 255, address 0 to 65535.
		if (tag.equals("slaveid"))
			return new IntegerNode(0, 255, new RequestSlaveIdSetter(this));
		if (tag.equals("address"))
			return new IntegerNode(0, 65535, new WriteSingleRegisterAddressSetter(this));
		if (tag.equals("type"))
			return new StringNode(new DataTypeListener(this));
		if (tag.equals("radix"))
			return new StringNode(new RequestRadixSetter(this));
		if (tag.equals("value"))
			return new NumberNode(type, radix, new ValueBinding(this));
		// Always read in base 16, whatever radix was given.
		if (tag.equals("xvalue"))
			return new NumberNode(type, 16, new XValueListener(this));
		if (tag.equals("result"))
			return new RegisterWriteResultNode(this);
		return null;
	}

	@Override
	public void onClose(final String text) throws ValueException {
		// The element may hold only child elements, no text of its own.
		if (!text.equals(""))
			throw new ValueException("Value not allowed");
		if (name.equals(""))
			throw new ValueException("<name> missing");
		if (value == null)
			throw new ValueException("<xvalue> missing");
		// The exception may still be null here; only name and value are required.
		listener.accept(new WriteSingleRegisterCommand(name, slaveId, address, type, radix,
				value, exception));
	}
}
