package app.modbus;

import xml.BooleanNode;
import xml.IntegerNode;
import xml.SettingsNode;
import xml.StringNode;
import xml.ValueListener;
import modbus.ModbusException;
import uk.co.norrotec.util.ValueException;

/**
 * Gathers the elements of a saved command and passes a ReadExceptionStatusCommand to the output
 * when finished.
 */
final class ReadExceptionStatusParser extends SettingsNode {

	/**
	 * Receives the finished ReadExceptionStatusCommand.
	 */
	private final ValueListener	output;
	String				name;
	int					slaveId;
	int					radix;
	boolean				compareValues;
	int					status;
	ModbusException		exception;

	/* Constructors */

	ReadExceptionStatusParser(final ValueListener output) {
		this.output = output;
		name = "";
		slaveId = 1;
		// Defaults used when the saved form leaves an element out; a name has no default and must
		// be given.
		radix = 10;
		compareValues = true;
		status = 0;
		exception = null;
	}

	/* Methods */

	@Override public SettingsNode getChild(final String kw) {
		if (kw.equals("name"))
			return new StringNode(new CommandNameSetter(this));
		// Slave ID is accepted from 1 to 255, and radix is read as text.
		if (kw.equals("slaveid"))
			return new IntegerNode(1, 255, new ExceptionStatusSlaveIdSetter(this));
		if (kw.equals("radix"))
			return new StringNode(new RadixListener(this));
		if (kw.equals("comparevalues"))
			return new BooleanNode(new ExceptionStatusCompareSetter(this));
		if (kw.equals("result"))
			return new ExceptionStatusResultNode(this);
		// Unknown child names return null.
		return null;
	}

	/**
	 * Element takes no text of its own. Status is ignored when an exception was saved, since no
	 * data is then read.
	 */
	@Override public void finish(final String value)
			throws ValueException {
		ReadExceptionStatusCommand command;

		// Text directly inside the element is rejected, since only child elements carry values.
		if (!value.equals(""))
			throw new ValueException("Value not allowed");

		if (name.equals(""))
			throw new ValueException("<name> missing");

		// Example: a saved exception with status 5 yields a command whose status is 0.
		if (exception != null)
			status = 0;
		command = new ReadExceptionStatusCommand(name, slaveId, radix,
				compareValues, exception, status);
		output.accept(command);
	}
}
