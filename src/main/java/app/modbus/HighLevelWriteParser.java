/*
 * Reads one high-level write element from a configuration file. Each recognised child element gets
 * a node whose setter writes into the package-visible fields below. At the closing tag, endElement
 * checks those fields and hands a new HighLevelWriteCommand to the callback, so any field whose
 * child was absent keeps its constructor default.
 */
package app.modbus;

import modbus.ModbusException;
import uk.co.norrotec.util.ValueException;
import xml.IntegerElement;
import xml.SettingsNode;
import xml.StringElement;
import xml.ValueListener;

final class HighLevelWriteParser extends SettingsNode
{
	private final ValueListener callback;

	// Data items
	String name;
	int address;
	int count;
	ModbusException result;

	HighLevelWriteParser (ValueListener callback)
	{
		this.callback = callback;
		name = "";
		address = 0;
		count = 1;
		result = null;
	} // HighLevelWriteParser

	@Override
	public SettingsNode childElement (String childName)
	{
		if (childName.equals ("name"))
			return new StringElement (new HighLevelWriteNameSetter (this));
		// Addresses from 0 up to Integer.MAX_VALUE are accepted, and counts from 1 to 127 just
		// below. IntegerElement applies the limits before the setters run.
		if (childName.equals ("address"))
			return new IntegerElement (0,
										  Integer.MAX_VALUE,
										  new HighLevelWriteAddressListener (this));
		if (childName.equals ("count"))
			return new IntegerElement (1, 127, new HighLevelWriteCountBinder (this));
		if (childName.equals ("result"))
			return new HighLevelWriteResultNode (this);
		// A child name that matches none of the cases above yields null.
		return null;
	} // childElement

	/**
	 * This element may hold only child elements, so any text content is rejected. The name is the
	 * one mandatory child.
	 */
	@Override
	public void endElement (String value) throws ValueException
	{
		// Check that there are no characters in the value

		if (!value.equals (""))
			throw new ValueException ("Value not allowed");

		// Check for mandatory items

		if (name.equals (""))
			throw new ValueException ("<name> missing");

		// Create the data object and pass it on

		HighLevelWriteCommand b;

		// With no result child, result is still null, so the command is built expecting no Modbus
		// error.
		b = new HighLevelWriteCommand (name, address, count, result);
		callback.accept (b);
	} // endElement

} // HighLevelWriteParser
