/*
 * Runs Modbus function 11 against one slave and keeps two results: the expected one read from the
 * configuration and the current one from the last run, which execute replaces on each run. save
 * writes only the expected result, so running the command never changes what is stored.
 */
package app.modbus;

import modbus.RetryingTransactor;
import modbus.ModbusException;
import modbus.Request;
import modbus.Response;
import xml.ConfigFileWriter;

import java.io.IOException;

public final class CommEventCounterCommand implements ModbusCommand {
	private final String name;
	private final int slaveId;
	final boolean compareValues;
	private final EventCounterResult initialResult;
	private EventCounterResult currentResult;

	CommEventCounterCommand(final String aName, final int slaveId,
			final boolean compareValues, final ModbusException exception,
			final int status, final int eventCount) {
		super();
		name = aName;
		this.slaveId = slaveId;
		this.compareValues = compareValues;
		initialResult =
				new EventCounterResult(this, status, eventCount, exception);
		currentResult = initialResult;
	}

	public final int getSlaveId() {
		return slaveId;
	}

	public final boolean isCompareValues() {
		return compareValues;
	}

	public final EventCounterResult getCurrentResult() {
		return currentResult;
	}

	public final EventCounterResult getInitialResult() {
		return initialResult;
	}

	@Override
	public final boolean equals(final Object o) {
		if (this == o)
			return true;
		if (o == null)
			return false;
		if (o.getClass() != getClass())
			return false;
		final CommEventCounterCommand other =
				(CommEventCounterCommand) o;
		if (!other.name.equals(name))
			return false;
		if (other.slaveId != slaveId)
			return false;
		if (other.compareValues != compareValues)
			return false;
		if (!other.initialResult.equals(initialResult))
			return false;
		if (!other.currentResult.equals(currentResult))
			return false;
		return true;
	}

	/**
	 * Only fields that equals also compares are hashed, so equal commands hash alike. Leaving the
	 * results out keeps the hash unchanged when execute replaces currentResult.
	 */
	@Override
	public final int hashCode() {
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
		return "11 Get Comm Event Counter";
	}

	public final String getTag() {
		return "cmd_11";
	}

	public final void execute(final RetryingTransactor aSlave, final Device config) {
		try {
			// The request carries no data bytes, and a fresh transaction id is taken from the
			// transactor on each run.
			final Request request =
					new Request(slaveId, 11, aSlave.nextTransactionId(),
							new byte[]{});
			final Response response = aSlave.execute(request);
			// Strict checking calls checkLength(4); otherwise checkMinLength(4) tolerates a longer
			// reply. Status and count are then read as the words at offsets 0 and 2.
			if ((Boolean) config.getGeneral().getStrictChecking()
					.getValue())
				response.checkLength(4);
			else
				response.checkMinLength(4);
			currentResult =
					new EventCounterResult(this, response.getWord(0),
							response.getWord(2), null);
		} catch (final ModbusException ex) {
			// A failed exchange still replaces the current result, with zero status and count plus
			// the exception, so the earlier run's outcome is not kept.
			currentResult = new EventCounterResult(this, 0, 0, ex);
		}
	}

	public final void save(final ConfigFileWriter aWriter) throws IOException {
		aWriter.writeString("name", name);
		aWriter.writeInt("slaveid", slaveId);
		aWriter.write("comparevalues", compareValues);
		aWriter.startElement("result");
		// The expected status is kept in the result's startAddress field and the exception in its
		// value field. The exception element is written only when one is held.
		aWriter.writeInt("status", initialResult.startAddress);
		aWriter.writeInt("count", initialResult.count);
		if (initialResult.value != null)
			CommandResult.writeException(aWriter, initialResult.value);
		aWriter.endElement("result");
	}

	@Override
	public CommandResult getInitialResultValue() {
		return initialResult;
	}

	@Override
	public CommandResult getCurrentResultValue() {
		return currentResult;
	}
}
