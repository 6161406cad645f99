/*
 * Modbus function 16 command that writes a fixed array of typed values to holding registers
 * starting at an address. The array is copied on construction and in getValues, so later changes
 * to a caller's array do not reach the stored one. execute reads the layout and limit options from
 * the device, builds a ContiguousRegisterMap over the values, runs a MasterRegisterFunctions
 * request, and records SUCCESS or the caught ModbusException as the actual result. The initial
 * result from construction is kept apart and is the one written to config.
 */
package app.modbus;

import java.io.IOException;
import java.util.Arrays;

import modbus.ModbusException;
import modbus.RegisterLayout;
import modbus.RetryingTransactor;
import modbus.MasterRegisterFunctions;

public final class WriteMultipleRegistersCommand implements ModbusCommand {
	
	private final String name;
	private final int slaveId;
	private final int address;
	private final uk.co.norrotec.util.ValueType type;
	private final int radix;
	private final uk.co.norrotec.util.Value[] values;
	private CommandResult result;
	private final CommandResult initialResult;


	WriteMultipleRegistersCommand(
			String name,
			int slaveId,
			int address,
			uk.co.norrotec.util.ValueType type,
			int radix,
			uk.co.norrotec.util.Value[] values,
			ModbusException result) {
		this.name = name;
		this.slaveId = slaveId;
		this.address = address;
		this.type = type;
		this.radix = radix;
		// values must not be null, since clone is called on it directly.
		this.values = values.clone();
		this.initialResult = CommandResult.of(result);
		this.result = this.initialResult;
	}
	
	public final int getSlaveId() {
		return slaveId;
	}

	public final int getAddress() {
		return address;
	}

	public final uk.co.norrotec.util.ValueType getType() {
		return type;
	}
	
	public final int getRadix() {
		return radix;
	}
	
	public final uk.co.norrotec.util.Value[] getValues() {
		return values.clone();
	}

	@Override
	public final boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (obj.getClass() != getClass())
			return false;
		WriteMultipleRegistersCommand that = (WriteMultipleRegistersCommand)obj;
		if (!that.name.equals(this.name))
			return false;
		if (that.slaveId != this.slaveId)
			return false;
		if (that.address != this.address)
			return false;
		if (that.type != this.type)
			return false;
		if (that.radix != this.radix)
			return false;
		if (!Arrays.equals(that.values, this.values))
			return false;
		if (!that.initialResult.equals(this.initialResult))
			return false;
		// Because the actual result is compared, a command can stop being equal to an identical
		// one once only one of them has executed.
		if (!that.result.equals(this.result))
			return false;
		return true;
	}
	
	@Override
	public final int hashCode() {
		// Both results are left out of the hash. Every field that is hashed is also compared in
		// equals, so equal commands still hash alike.
		int hash = 3;
		hash = hash*29 + name.hashCode();
		hash = hash*29 + slaveId;
		hash = hash*29 + address;
		hash = hash*29 + type.hashCode();
		hash = hash*29 + radix;
		hash = hash*29 + Arrays.hashCode(values);
		return hash;
	}

	@Override
	public final String toString() {
		return name;
	}

	//
	// Implement ModbusCommand
	//
	public final String getDescription() {
		return "16 Write Multiple Holding Registers";
	}

	public final String getCommandKey() {
		return "cmd_16";
	}

	public final void execute(RetryingTransactor transactor, Device device)
			throws uk.co.norrotec.util.ValueException {
		RegisterLayout layout;
		ContiguousRegisterMap registerMap;
		SlaveSettings general;
		boolean enforceCountLimits;
		boolean strictChecking;
		boolean allowLongMessages;
		MasterRegisterFunctions request;
		int maxPdu;

		try {
			layout = device.getBigValues().getOptions();
			registerMap = new ContiguousRegisterMap(
					layout, type, address, values);
			general = device.getGeneral();
			// These settings are unboxed directly, so the settings must hold an Integer and
			// Booleans here.
			maxPdu = (Integer)general.getMaxPdu().getValue();
			enforceCountLimits = (Boolean)
				general.getEnforceCountLimits().getValue();
			strictChecking = (Boolean)
				general.getStrictChecking().getValue();
			allowLongMessages = (Boolean)
				general.getAllowLongMessages().getValue();
			request = new MasterRegisterFunctions(registerMap,
						transactor,
						slaveId,
						maxPdu,
						enforceCountLimits,
						strictChecking,
						allowLongMessages);
			// The count is values.length, the number of values, so three values give 3 whatever
			// their type.
			request.execute(address, values.length);
			result = CommandResult.SUCCESS;
		} catch (ModbusException e) {
			result = CommandResult.of(e);
		}
	}

	public final void writeTo(xml.ConfigFileWriter modbusout) throws IOException {
		modbusout.write("name", name);
		modbusout.write("slaveid", slaveId);
		modbusout.write("address", address);
		modbusout.write("type", type.toString());
		modbusout.write("radix",
				RadixField.formatRadix(radix));
		// Values are written in radix 16 under xdata regardless of the command's radix. The result
		// saved is the initial one, not the one from the last execute.
		modbusout.write("xdata", values, 16);
		modbusout.write("result", initialResult);
	}

	public final CommandResult getInitialResult() {
		return initialResult;
	}
	
	public final CommandResult getActualResult() {
		return result;
	}
}
