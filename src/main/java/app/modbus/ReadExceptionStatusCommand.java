/*
 * Runs Modbus function 7 against a slave and records the status byte, or the error, as the current
 * result beside the initial result loaded from configuration. execute sends an empty request,
 * checks the response length against the device's strict-checking setting, and replaces
 * currentResult. save writes the settings and only the initial result. equals compares the
 * settings and both results, while hashCode uses the settings alone.
 */
package app.modbus;

import java.io.IOException;

import xml.ConfigFileWriter;
import modbus.ModbusException;
import modbus.RetryingTransactor;
import modbus.Request;
import modbus.Response;

/**
 * Command object for function 7 {@code Read Exception Status}.
 * <p>
 * Settings:
 * <ul>
 * <li> {@code name}
 * <li> {@code slaveid}
 * <li> {@code radix}
 * <li> {@code comparevalues}
 * <li> {@code result}
 * <li> {@code error}
 * <li> {@code status}
 * </ul>
 */
public final class ReadExceptionStatusCommand implements ModbusCommand {
	final boolean compareValues;

	private final String name;
	private final int slaveId;
	private final int radix;
	private ExceptionStatusResult currentResult;
	private final ExceptionStatusResult initialResult;

	ReadExceptionStatusCommand(String name, int slaveId, int radix,
	    boolean compareValues, ModbusException error, int status) {
		this.name = name;
		this.slaveId = slaveId;
		this.radix = radix;
		this.compareValues = compareValues;
		// The initial result also serves as the current one until execute runs.
		initialResult = new ExceptionStatusResult(this, status, error);
		currentResult = initialResult;
	}

	public int getSlaveId() {
		return slaveId;
	}

	public int getRadix() {
		return radix;
	}

	public boolean isCompareValues() {
		return compareValues;
	}

	public ExceptionStatusResult getCurrentResult() {
		return currentResult;
	}

	public ExceptionStatusResult getInitialResult() {
		return initialResult;
	}

	@Override
	public String getTitle() {
		return "7 Read Exception Status";
	}

	@Override
	public String getCommandKey() {
		return "cmd_7";
	}

	@Override
	public void execute(RetryingTransactor master, Device device) {
		try {
			// Function 7 carries no request data, hence the empty payload. The transaction ID
			// comes from the master.
			Request request = new Request(slaveId, 7, master.nextTransactionId(),
			    new byte[0]);
			Response response = master.execute(request);

			Boolean flag = (Boolean) device.getGeneral().getStrictChecking().getValue();
			// With strict checking the response must be exactly one byte long. Otherwise longer
			// responses are accepted and only the first byte is read.
			if (flag.booleanValue())
				response.checkLength(1);
			else
				response.checkMinLength(1);

			currentResult = new ExceptionStatusResult(this, response.getByte(0), null);
		} catch (ModbusException e) {
			// On failure the status is recorded as 0 together with the exception.
			currentResult = new ExceptionStatusResult(this, 0, e);
		}
	}

	@Override
	public void save(ConfigFileWriter writer) throws IOException {
		writer.write("name", name);
		writer.write("slaveid", slaveId);
		writer.write("radix", RadixField.formatRadix(radix));
		writer.write("comparevalues", compareValues);

		writer.startElement("result");
		// The status is written in the command's radix, so the saved file matches the chosen
		// display base.
		writer.write("status", initialResult.value, radix);
		if (initialResult.exception != null) {
			CommandResult.writeException(writer, initialResult.exception);
		}
		writer.endElement("result");
	}

	@Override
	public CommandResult getInitialValue() {
		return initialResult;
	}

	@Override
	public CommandResult getCurrentValue() {
		return currentResult;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (obj.getClass() != getClass())
			return false;
		ReadExceptionStatusCommand cmd = (ReadExceptionStatusCommand) obj;
		if (!cmd.name.equals(name))
			return false;
		if (cmd.slaveId != slaveId)
			return false;
		if (cmd.radix != radix)
			return false;
		if (cmd.compareValues != compareValues)
			return false;
		if (!cmd.initialResult.equals(initialResult))
			return false;
		if (!cmd.currentResult.equals(currentResult))
			return false;
		return true;
	}

	@Override
	public int hashCode() {
		// Results are left out of the hash. Commands that differ only in their results share a
		// hash, which equals allows.
		int hash = 3;
		hash = hash * 29 + name.hashCode();
		hash = hash * 29 + slaveId;
		hash = hash * 29 + radix;
		hash = hash * 29 + (compareValues ? 1 : 0);
		return hash;
	}

	@Override
	public String toString() {
		return name;
	}
}
