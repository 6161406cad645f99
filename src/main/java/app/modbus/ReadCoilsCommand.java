/*
 * Represents one saved read-coils request together with its expected and latest results. The
 * constructor wraps the saved bytes and error as initialResult, which also starts out as the
 * current result. execute replaces only the current result: it reads coils into a fresh byte array
 * through MasterRegisterFunctions, using limits from the device's general settings. save writes
 * the request fields and initialResult, and never the latest result.
 */
package app.modbus;

import java.io.IOException;

import xml.ConfigFileWriter;
import modbus.ModbusException;
import modbus.MasterRegisterFunctions;
import modbus.RetryingTransactor;
import uk.co.norrotec.util.ValueException;

public final class ReadCoilsCommand implements ModbusCommand {

	private final String	name;
	private final int		slaveId;
	private final int		address;
	private final int		count;
	/**
	 * Package-visible so other classes in this package that hold the command can read it directly.
	 */
	final boolean			compareValues;
	/**
	 * Expected result, fixed at construction. The current result starts as this same object, and
	 * only execute replaces it.
	 */
	private final ReadCoilsResult	initialResult;
	private ReadCoilsResult			result;

	/* Constructors */
	ReadCoilsCommand(final String name,
			final int slaveId,
			final int address,
			final int count,
			final boolean compareValues,
			final ModbusException exception,
			final byte[] data) {
		this.name = name;
		this.slaveId = slaveId;
		this.address = address;
		this.count = count;
		this.compareValues = compareValues;
		initialResult = new ReadCoilsResult(this, data, exception);
		result = initialResult;
	}

	/* Methods */

	/**
	 * Tests two ReadCoilsCommand instances for equality, including their
	 * results.
	 * 
	 * @param object the object to be compared
	 * @return true if the commands are equal, false otherwise
	 */
	@Override public boolean equals(final Object object) {
		// Compares every request field and both results. hashCode uses only the request fields, so
		// commands that are equal here always share a hash code.
		final ReadCoilsCommand that;

		if (this == object)
			return true;
		if (object == null)
			return false;
		if (object.getClass() != getClass())
			return false;

		that = (ReadCoilsCommand)object;
		if (!that.name.equals(name))
			return false;
		if (that.slaveId != slaveId)
			return false;
		if (that.address != address)
			return false;
		if (that.count != count)
			return false;
		if (that.compareValues != compareValues)
			return false;
		if (!that.initialResult.equals(initialResult))
			return false;
		if (!that.result.equals(result))
			return false;
		return true;
	}

	@Override public int hashCode() {
		int code = 3;
		code = 29 * code + name.hashCode();
		code = 29 * code + slaveId;
		code = 29 * code + address;
		code = 29 * code + count;
		code = 29 * code + (compareValues ? 1 : 0);
		return code;
	}

	@Override public String toString() {
		return name;
	}

	@Override public String getTitle() {
		return "1 Read Coils";
	}

	@Override public String getKey() {
		return "cmd_1";
	}

	/**
	 * Execute this ReadCoilsCommand instance. A Modbus exception is stored
	 * as the result.
	 * 
	 * @param context the execution context to be used
	 * @param source the source of global settings
	 * @throws ValueException if the request fails otherwise
	 */
	@Override public void execute(final RetryingTransactor context,
			final Device source)
					throws ValueException {
		final int maxPdu;
		final boolean enforceCountLimits;
		final boolean strictChecking;
		final boolean allowLongMessages;
		final byte[] data;
		final ByteRegisterFile setup;

		// The array is sized to count, for example 8 bytes for count 8. The ByteRegisterFile
		// placed at address receives the values read.
		data = new byte[count];
		try {
			setup = new ByteRegisterFile(address, data);
			final SlaveSettings settings;
			settings = source.getGeneral();
			maxPdu = (Integer)settings.getMaxPdu().getValue();
			enforceCountLimits = (Boolean)settings.getEnforceCountLimits().getValue();
			strictChecking = (Boolean)settings.getStrictChecking().getValue();
			allowLongMessages = (Boolean)settings.getAllowLongMessages().getValue();
			new MasterRegisterFunctions(setup, context, slaveId, maxPdu, enforceCountLimits,
					strictChecking, allowLongMessages).readCoils(address, count);
			// Reached only when readCoils returns normally, so data then holds the values read.
			result = new ReadCoilsResult(this, data, null);
		} catch (final ModbusException exception) {
			result = new ReadCoilsResult(this, data, exception);
		}
	}

	@Override public void save(final ConfigFileWriter writer)
			throws IOException {
		writer.writeValue("name", name);
		writer.writeValue("slaveid", slaveId);
		writer.writeValue("address", address);
		writer.writeValue("count", count);
		writer.writeValue("comparevalues", compareValues);
		// save initial result
		writer.startElement("result");
		// The bytes are always written, while the exception element is written only when the
		// initial result has an error.
		writer.writeBytes("data", initialResult.data);
		if (initialResult.error != null)
			CommandResult.writeException(writer, initialResult.error);
		writer.endElement("result");
	}

	/* Accessing */

	@Override public CommandResult getInitialResult() {
		return initialResult;
	}

	@Override public CommandResult getCurrentResult() {
		return result;
	}

	/* Accessors */

	public int getSlaveId() {
		return slaveId;
	}

	public int getAddress() {
		return address;
	}

	public int getCount() {
		return count;
	}

	public boolean isCompareValues() {
		return compareValues;
	}

	public ReadCoilsResult getResult() {
		return result;
	}

	public ReadCoilsResult getDefaultResult() {
		return initialResult;
	}
}
