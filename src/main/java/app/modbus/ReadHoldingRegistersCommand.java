/*
 * Runs Modbus function 3 and records the values read, or the error, as the current result beside
 * the initial result from configuration. execute creates values of the command's type and wraps
 * them in a ContiguousRegisterMap, so register writes land in that array. MasterRegisterFunctions
 * then reads count registers from address, with limits taken from the device's general settings.
 * save writes the settings and the initial values in hex. equals compares the settings and both
 * results, hashCode the settings only.
 */
package app.modbus;

import java.io.IOException;

import xml.ConfigFileWriter;
import modbus.ModbusException;
import modbus.RetryingTransactor;
import modbus.RegisterLayout;
import modbus.MasterRegisterFunctions;
import uk.co.norrotec.util.Value;
import uk.co.norrotec.util.ParseException;
import uk.co.norrotec.util.ValueType;

/**
 * Command object for function 3 {@code Read Holding Registers}.
 * <p>
 * Settings:
 * <ul>
 * <li> {@code name}
 * <li> {@code slaveid}
 * <li> {@code address}
 * <li> {@code count}
 * <li> {@code type}
 * <li> {@code radix}
 * <li> {@code comparevalues}
 * <li> {@code result}
 * <li> {@code error}
 * <li> {@code xdata}
 * </ul>
 */
public final class ReadHoldingRegistersCommand implements ModbusCommand {
	private final String name;
	private final int slaveId;
	private final int address;
	private final int count;
	private final ValueType type;
	private final int radix;
	final boolean compareValues;
	private HoldingRegistersResult currentResult;
	private final HoldingRegistersResult initialResult;

	ReadHoldingRegistersCommand(String name, int slaveId, int address, int count,
	    ValueType type, int radix, boolean compareValues, ModbusException error,
	    Value[] values) {
		this.name = name;
		this.slaveId = slaveId;
		this.address = address;
		this.count = count;
		this.type = type;
		this.radix = radix;
		this.compareValues = compareValues;
		// The initial result also serves as the current one until the first execute.
		initialResult = new HoldingRegistersResult(this, values, error);
		currentResult = initialResult;
	}

	public int getSlaveId() {
		return slaveId;
	}

	public int getAddress() {
		return address;
	}

	public int getCount() {
		return count;
	}

	public ValueType getType() {
		return type;
	}

	public int getRadix() {
		return radix;
	}

	public boolean isCompareValues() {
		return compareValues;
	}

	public HoldingRegistersResult getCurrentResult() {
		return currentResult;
	}

	public HoldingRegistersResult getInitialResult() {
		return initialResult;
	}

	@Override
	public String getTitle() {
		return "3 Read Holding Registers";
	}

	@Override
	public String getCommandKey() {
		return "cmd_3";
	}

	@Override
	public void execute(RetryingTransactor master, Device device)
	    throws ParseException {
		// The values are created before the try so the catch can store the array as it stood when
		// the exception was thrown.
		Value[] values = type.createValues(count);

		try {
			// This layout decides how many registers each value spans in the map, and so the
			// address of each value.
			RegisterLayout layout = device.getBigValues().getOptions();
			ContiguousRegisterMap map = new ContiguousRegisterMap(layout, type,
			    address, values);

			SlaveSettings s = device.getGeneral();
			int maxPdu = ((Integer) s.getMaxPdu().getValue()).intValue();
			boolean enforceCountLimits = ((Boolean) s.getEnforceCountLimits().getValue()).booleanValue();
			boolean strictChecking = ((Boolean) s.getStrictChecking().getValue()).booleanValue();
			boolean allowLongMessages = ((Boolean) s.getAllowLongMessages().getValue()).booleanValue();

			MasterRegisterFunctions reader = new MasterRegisterFunctions(map, master, slaveId,
			    maxPdu, enforceCountLimits, strictChecking, allowLongMessages);
			// The settings are read from the device each time, so changes take effect on the next
			// execute.
			reader.readHoldingRegisters(address, count);
			currentResult = new HoldingRegistersResult(this, values, null);
		} catch (ModbusException e) {
			// An error still produces a result holding the values array, paired with the
			// exception.
			currentResult = new HoldingRegistersResult(this, values, e);
		}
	}

	@Override
	public void save(ConfigFileWriter writer) throws IOException {
		writer.write("name", name);
		writer.write("slaveid", slaveId);
		writer.write("address", address);
		writer.write("count", count);
		writer.write("type", type.toString());
		writer.write("radix", RadixField.formatRadix(radix));
		writer.write("comparevalues", compareValues);

		writer.startElement("result");
		// Values are always saved in base 16, whatever the command's display radix.
		writer.write("xdata", initialResult.values, 16);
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
		ReadHoldingRegistersCommand cmd = (ReadHoldingRegistersCommand) obj;
		if (!cmd.name.equals(name))
			return false;
		if (cmd.slaveId != slaveId)
			return false;
		if (cmd.address != address)
			return false;
		if (cmd.count != count)
			return false;
		// Types are compared by reference, not with equals.
		if (cmd.type != type)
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
		int hash = 3;
		hash = hash * 29 + name.hashCode();
		hash = hash * 29 + slaveId;
		hash = hash * 29 + address;
		hash = hash * 29 + count;
		// Results are left out of the hash, as in equals-compatible form: commands differing only
		// in results share a hash.
		hash = hash * 29 + type.hashCode();
		hash = hash * 29 + radix;
		hash = hash * 29 + (compareValues ? 1 : 0);
		return hash;
	}

	@Override
	public String toString() {
		return name;
	}
}
