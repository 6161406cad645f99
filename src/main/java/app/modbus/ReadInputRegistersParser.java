package app.modbus;

import modbus.ModbusException;
import uk.co.norrotec.util.Value;
import uk.co.norrotec.util.ValueException;
import uk.co.norrotec.util.ValueType;
import xml.BooleanNode;
import xml.IntegerElement;
import xml.SettingsNode;
import xml.StringElement;
import xml.ValueListener;

/**
 * Reads a saved read-input-registers command (function 4).
 */
final class ReadInputRegistersParser extends SettingsNode
{
	/**
	 * Receives the finished ReadInputRegistersCommand, once per element, and only after
	 * endElement's checks pass.
	 */
	private final ValueListener callback;

	// Data items
	String name;
	int slaveId;
	int address;
	int count;
	ValueType dataType;
	int radix;
	boolean compareValues;
	Value[] values;
	ModbusException exception;

	/**
	 * These defaults stand for any child element that is absent. An empty name counts as not
	 * given, so endElement rejects it.
	 */
	ReadInputRegistersParser (ValueListener callback)
	{
		this.callback = callback;
		name = "";
		slaveId = 1;
		address = 0;
		count = 1;
		dataType = ValueType.int16;
		radix = 10;
		compareValues = true;
		values = null;
		exception = null;
	} // ReadInputRegistersParser

	@Override
	public SettingsNode childElement (String childName)
	{
		if (childName.equals ("name"))
			return new StringElement (new ReadInputRegistersNameSetter (this));
		// The IntegerElement bounds set the accepted ranges: slave id 1 to 255, address 0 to
		// 65535, count 1 to 255.
		if (childName.equals ("slaveid"))
			return new IntegerElement (1, 255, new SlaveIdBinding (this));
		if (childName.equals ("address"))
			return new IntegerElement (0, 65535, new InputRegistersAddressSetter (this));
		if (childName.equals ("count"))
			return new IntegerElement (1, 255, new InputRegistersCountSetter (this));
		// Type and radix affect the expected values only if they come before them.
		if (childName.equals ("type"))
			return new StringElement (new CommandDataTypeSetter (this));
		if (childName.equals ("radix"))
			return new StringElement (new InputRegistersRadixSetter (this));
		if (childName.equals ("comparevalues"))
			return new BooleanNode (new CompareValuesSetter (this));
		// The result node reads dataType and radix from this parser each time it creates a data
		// child.
		if (childName.equals ("result"))
			return new ReadInputRegistersResultNode (this);
		// Unknown child names return null.
		return null;
	} // childElement

	@Override
	public void endElement (String value) throws ValueException
	{
		// The element must carry no text of its own. Its settings come only from child elements.
		if (!value.equals (""))
			throw new ValueException ("Value not allowed");
		if (name.equals (""))
			throw new ValueException ("<name> missing");

		// Without expected values, or with an expected exception, the values are zero.
		if (values == null || exception != null)
			values = dataType.createArray (count);

		ReadInputRegistersCommand b;

		b = new ReadInputRegistersCommand (name, slaveId, address, count,
									   dataType, radix, compareValues, exception, values);
		callback.accept (b);
	} // endElement
} // ReadInputRegistersParser
