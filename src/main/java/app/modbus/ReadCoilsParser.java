package app.modbus;

import modbus.ModbusException;
import uk.co.norrotec.util.ValueException;
import xml.BooleanNode;
import xml.IntegerElement;
import xml.SettingsNode;
import xml.StringElement;
import xml.ValueListener;

/**
 * XML settings node that gathers read-coils settings and passes a ReadCoilsCommand to the
 * callback.
 */
final class ReadCoilsParser extends SettingsNode
{
	/**
	 * Receives the finished ReadCoilsCommand once endElement passes its checks.
	 */
	private final ValueListener callback;

	// Data items

	String name;
	int slaveId;
	int address;
	int count;
	boolean compareValues;
	byte[] expectedBytes;
	ModbusException result;

	ReadCoilsParser (ValueListener callback)
	{
		this.callback = callback;
		// An empty name marks it as missing, and endElement rejects it unless a name element sets
		// one.
		name = "";
		// Defaults apply when the slaveid, address or count element is absent.
		slaveId = 1;
		address = 0;
		count = 1;
		// Values are compared unless the XML turns comparison off.
		compareValues = true;
		expectedBytes = null;
		result = null;
	} // ReadCoilsParser

	@Override
	public SettingsNode childElement (String childName)
	{
		if (childName.equals ("name"))
			return new StringElement (new ReadCoilsNameSetter (this));
		// Slave ID is accepted from 1 to 255 and address from 0 to 65535.
		if (childName.equals ("slaveid"))
			return new IntegerElement (1,
										  255,
										  new CoilSlaveIdSetter (this));
		if (childName.equals ("address"))
			return new IntegerElement (0,
										  65535,
										  new CoilAddressSetter (this));
		// Count is accepted only in the range 1 to 2040.
		if (childName.equals ("count"))
			return new IntegerElement (1,
										  2040,
										  new ReadCoilsCountBinder (this));
		if (childName.equals ("comparevalues"))
			return new BooleanNode (new ReadCoilsCompareFlagSetter (this));
		if (childName.equals ("result"))
			return new ReadCoilsResultNode (this);
		// Any other child name returns null and is not handled by this node.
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

		// If the expected bytes are unspecified or an error is expected,
		// replace them with zeroes
		if (expectedBytes == null || result != null)
			expectedBytes = new byte[count];

		// Create the data object and pass it on

		ReadCoilsCommand b;

		// Example: with count 10 and no data element, expectedBytes becomes 10 zero bytes.
		b = new ReadCoilsCommand (name,
									   slaveId,
									   address,
									   count,
									   compareValues,
									   result,
									   expectedBytes);
		callback.accept (b);
	} // endElement

} // ReadCoilsParser
