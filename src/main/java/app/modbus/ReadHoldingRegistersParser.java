/*
 * Reads one read-holding-registers element from a configuration file. Child elements fill the
 * package-visible fields through setter objects, and unknown names yield null. At the closing tag,
 * endElement checks the fields, settles the expected values and hands a
 * ReadHoldingRegistersCommand to the callback.
 */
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

final class ReadHoldingRegistersParser extends SettingsNode
{
	private final ValueListener callback;

	// Data items

	String name;
	/**
	 * Defaults used when the matching child is absent: slave 1, address 0, one int16 register
	 * shown in radix 10, with value comparison on.
	 */
	int slaveId;
	int address;
	int count;
	ValueType type;
	int radix;
	boolean compareValues;
	Value[] expectedValues;
	ModbusException result;

	ReadHoldingRegistersParser (ValueListener callback)
	{
		this.callback = callback;
		name = "";
		slaveId = 1;
		address = 0;
		count = 1;
		type = ValueType.int16;
		radix = 10;
		compareValues = true;
		expectedValues = null;
		result = null;
	} // ReadHoldingRegistersParser

	@Override
	public SettingsNode childElement (String childName)
	{
		if (childName.equals ("name"))
			return new StringElement (new RegisterCommandNameBinder (this));
		if (childName.equals ("slaveid"))
			return new IntegerElement (1,
										  255,
										  new RegisterSlaveIdBinding (this));
		if (childName.equals ("address"))
			return new IntegerElement (0,
										  65535,
										  new RegisterAddressBinding (this));
		// IntegerElement enforces these ranges: slave id 1 to 255, address 0 to 65535, and count 1
		// to 255.
		if (childName.equals ("count"))
			return new IntegerElement (1, 255, new RegisterCountBinding (this));
		// Type and radix arrive as text, and their setters convert them before storing.
		if (childName.equals ("type"))
			return new StringElement (new HoldingRegistersTypeSetter (this));
		if (childName.equals ("radix"))
			return new StringElement (new RadixTextBinder (this));
		if (childName.equals ("comparevalues"))
			return new BooleanNode (new RegisterCompareValuesBinder (this));
		if (childName.equals ("result"))
			return new ReadHoldingRegistersResultNode (this);
		return null;
	} // childElement

	@Override
	public void endElement (String value) throws ValueException
	{
		// Check that there are no characters in the value

		if (!value.equals (""))
			throw new ValueException ("Value not allowed");

		// Check for mandatory items

		if (name.equals (""))
			throw new ValueException ("<name> missing");

		// If the expected values are unspecified or an error is expected,
		// replace them with zeroes
		if (expectedValues == null || result != null)
			expectedValues = type.createArray (count);

		// Create the data object and pass it on

		ReadHoldingRegistersCommand b;

		// The expected values are replaced only after every child has been read, so the array is
		// sized from the final count whatever order the children came in. For example, with count
		// 4 and an expected error, any parsed values are dropped and the command gets a new
		// four-element array from type.createArray.
		b = new ReadHoldingRegistersCommand (name,
									   slaveId,
									   address,
									   count,
									   type,
									   radix,
									   compareValues,
									   result,
									   expectedValues);
		callback.accept (b);
	} // endElement

} // ReadHoldingRegistersParser
