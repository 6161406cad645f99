package app.modbus;

import modbus.MasterRegisterFunctions;
import modbus.RetryingTransactor;
import modbus.ModbusException;
import uk.co.norrotec.util.ValueException;
import xml.ConfigFileWriter;

import java.io.IOException;

/**
 * A high-level write of the register table's values over a range of registers, whose stored
 * result is compared with the result of each run.
 */
public final class HighLevelWriteCommand implements ModbusCommand {
	private final String name;
	private final int address;
	private final int count;
	private final CommandResult initialResult;
	/**
	 * Replaced on every execute; until the first run it is the same object as initialResult.
	 */
	private CommandResult result;

	/**
	 * No range checks here; the parser limits address to 0 and up and count to 1 through 127.
	 */
	HighLevelWriteCommand(final String aName, final int anAddress, final int aCount,
			final ModbusException anException) {
		name = aName;
		address = anAddress;
		count = aCount;
		// The initial result is the expected outcome from the configuration; only this one is
		// written by save.
		initialResult = CommandResult.of(anException);
		result = initialResult;
	}

	public final int getAddress() {
		return address;
	}

	public final int getCount() {
		return count;
	}

	@Override
	public final boolean equals(final Object o) {
		if (this == o)
			return true;
		if (o == null)
			return false;
		if (o.getClass() != getClass())
			return false;
		final HighLevelWriteCommand other = (HighLevelWriteCommand) o;
		// name must not be null, since both equals and hashCode call methods on it.
		if (!other.name.equals(name))
			return false;
		if (other.address != address)
			return false;
		if (other.count != count)
			return false;
		if (!other.initialResult.equals(initialResult))
			return false;
		// Equality includes the current result, so two identical commands stop being equal once
		// one has run differently.
		if (!other.result.equals(result))
			return false;
		return true;
	}

	/**
	 * The hash leaves out both results, so it stays the same while execute changes the current
	 * result.
	 */
	@Override
	public final int hashCode() {
		int hash = 3;
		// Example: name hash h, address 4, count 3 gives ((3*29 + h)*29 + 4)*29 + 3, wrapping on
		// int overflow.
		hash = hash * 29 + name.hashCode();
		hash = hash * 29 + address;
		hash = hash * 29 + count;
		return hash;
	}

	@Override
	public final String toString() {
		return name;
	}

	public final String getLabel() {
		return "High-level Write";
	}

	public final String getTag() {
		return "cmd_write";
	}

	public final void execute(final RetryingTransactor aSlave, final Device config)
			throws ValueException {
		// All settings are read fresh on each run, so edits made between runs take effect.
		try {
			final SlaveSettings settings = config.getGeneral();
			// Each setting must hold an Integer or Boolean as cast; a mismatch throws
			// ClassCastException, which is not caught.
			final int slaveId = (Integer) settings.getSlaveId().getValue();
			final RegisterTable table = config.getRegisters();
			final int maxPdu = (Integer) settings.getMaxPdu().getValue();
			final boolean allowLong =
					(Boolean) settings.getAllowLongMessages().getValue();
			final boolean strict =
					(Boolean) settings.getStrictChecking().getValue();
			final boolean checkCounts =
					(Boolean) settings.getEnforceCountLimits().getValue();
			// A new writer is built for every run, so no writer state carries over between
			// executions.
			final MasterRegisterFunctions writer =
					new MasterRegisterFunctions(table, aSlave, slaveId, maxPdu,
							checkCounts, strict, allowLong);
			// The data sent is whatever the register table holds at run time. Any exception other
			// than ModbusException leaves result unchanged.
			writer.write(address, count);
			// A successful write records NONE; a Modbus error becomes the current result instead of
			// propagating.
			result = CommandResult.NONE;
		} catch (final ModbusException ex) {
			result = CommandResult.of(ex);
		}
	}

	public final void save(final ConfigFileWriter aWriter) throws IOException {
		aWriter.writeString("name", name);
		aWriter.writeInt("address", address);
		aWriter.writeInt("count", count);
		aWriter.writeValue("result", initialResult);
	}

	public final CommandResult getInitialResultValue() {
		return initialResult;
	}

	public final CommandResult getCurrentResultValue() {
		return result;
	}
}
