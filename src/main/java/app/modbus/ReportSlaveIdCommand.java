package app.modbus;

import modbus.RetryingTransactor;
import modbus.ModbusException;
import modbus.Request;
import modbus.Response;
import xml.ConfigFileWriter;

import java.io.IOException;

/**
 * Function 17, Report Slave ID; the initial result holds the expected slave ID data.
 */
public final class ReportSlaveIdCommand implements ModbusCommand {
	private final String name;
	private final int slaveId;
	/**
	 * Package-private because ReportSlaveIdResult.equals reads this flag.
	 */
	final boolean compareValues;
	private final ReportSlaveIdResult initialResult;
	/**
	 * Starts as initialResult and is replaced on each execute. It is never null.
	 */
	private ReportSlaveIdResult currentResult;

	ReportSlaveIdCommand(final String aName, final int slaveId,
			final boolean compareValues, final ModbusException exception,
			final byte[] data) {
		super();
		name = aName;
		this.slaveId = slaveId;
		this.compareValues = compareValues;
		initialResult = new ReportSlaveIdResult(this, data, exception);
		currentResult = initialResult;
	}

	public final int getSlaveId() {
		return slaveId;
	}

	public final boolean isCompareValues() {
		return compareValues;
	}

	public final ReportSlaveIdResult getCurrentResult() {
		return currentResult;
	}

	public final ReportSlaveIdResult getInitialResult() {
		return initialResult;
	}

	/**
	 * Current results take part in equality, so equality changes after execute.
	 */
	@Override
	public final boolean equals(final Object o) {
		if (this == o)
			return true;
		if (o == null)
			return false;
		if (o.getClass() != getClass())
			return false;
		final ReportSlaveIdCommand other = (ReportSlaveIdCommand) o;
		return other.name.equals(name) && other.slaveId == slaveId
				&& other.compareValues == compareValues
				&& other.initialResult.equals(initialResult)
				&& other.currentResult.equals(currentResult);
	}

	@Override
	public final int hashCode() {
		// Only fields fixed at construction are hashed. The hash therefore stays the same after
		// execute and still agrees with equals.
		int hash = 3;
		hash = hash * 29 + name.hashCode();
		hash = hash * 29 + slaveId;
		hash = hash * 29 + (compareValues ? 1 : 0);
		return hash;
	}

	@Override
	public final String toString() {
		return name;
	}

	public final String getLabel() {
		return "17 Report Slave ID";
	}

	public final String getTag() {
		return "cmd_17";
	}

	public final void execute(final RetryingTransactor aSlave, final Device config) {
		try {
			// Function 17 sends no request data, so the data array is empty.
			final Request request =
					new Request(slaveId, 17, aSlave.nextTransactionId(),
							new byte[]{});
			final Response response = aSlave.execute(request);
			// The first byte is the byte count of the slave ID data that follows. Strict checking
			// needs exactly that many bytes; otherwise extra bytes are ignored.
			response.checkMinLength(1);
			// Example: reply bytes 03 41 42 43 give a count of 3 and the data 41 42 43. Strict
			// checking then needs a length of exactly 4, while the other check also accepts 5 or
			// more bytes.
			final int count = response.getByte(0);
			if ((Boolean) config.getGeneral().getStrictChecking().getValue())
				response.checkLength(1 + count);
			else
				response.checkMinLength(1 + count);
			currentResult = new ReportSlaveIdResult(this, response.getBytes(1, count), null);
		} catch (final ModbusException ex) {
			// Errors are stored, not thrown. The result gets empty data because
			// ReportSlaveIdResult asserts that its bytes are not null.
			currentResult = new ReportSlaveIdResult(this, new byte[0], ex);
		}
	}

	/**
	 * Only the initial result is written, never the result of the last run.
	 */
	public final void save(final ConfigFileWriter aWriter) throws IOException {
		aWriter.writeString("name", name);
		aWriter.writeInt("slaveid", slaveId);
		aWriter.write("comparevalues", compareValues);
		aWriter.startElement("result");
		aWriter.writeBytes("data", initialResult.bytes);
		// The exception element is written only when the expected result is an error.
		if (initialResult.value != null)
			CommandResult.writeException(aWriter, initialResult.value);
		aWriter.endElement("result");
	}
}
