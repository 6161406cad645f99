package app.modbus;

import java.io.IOException;

public final class Device implements xml.RegisterSource {
	final RegisterTable registers;
	final CommandList commands;
	final SlaveSettings general;
	final ConnectionSettings2 slaveInterface;
	final RegisterBlocks blocks;
	final OptionsHolder bigValues;
	final ConnectionSettings2 masterInterface;
	final ObjectDataHolder deviceId;
	final BooleanSettings columns;
	
	
	public Device(
			CommandDescriptor2 descriptor,
			uk.co.norrotec.util.Context context) {
		super();
		// Registers, blocks, master interface, device id and columns stay null, so their getters
		// can return null.
		registers = null;
		commands = new CommandList();
		blocks = null;
		masterInterface = null;
		general = new SlaveSettings(descriptor);
		bigValues = new OptionsHolder();
		slaveInterface = new ConnectionSettings2(
				descriptor, context, false);
		deviceId = null;
		columns = null;
	}

	public final RegisterTable getRegisters() {
		return registers;
	}
	
	public final CommandList getCommands() {
		return commands;
	}
	
	public final SlaveSettings getGeneral() {
		return general;
	}
	
	public final OptionsHolder getBigValues() {
		return bigValues;
	}

	public final ConnectionSettings2 getSlaveInterface() {
		return slaveInterface;
	}

	public final ConnectionSettings2 getMasterInterface() {
		return masterInterface;
	}

	public final ObjectDataHolder getDeviceId() {
		return deviceId;
	}
	
	//
	// Implement xml.RegisterSource
	//
	public final void writeTo(xml.ModbusWriter modbusout) throws IOException {
		modbusout.startObject("settings");
		modbusout.write("general", general);
		modbusout.write("bigvalues", bigValues);
		// Optional parts are written only when present, inside the settings object.
		if (blocks != null)
			modbusout.write("address", blocks);
		modbusout.write("slaveinterface", slaveInterface);
		if (masterInterface != null)
			modbusout.write("masterinterface", masterInterface);
		if (columns != null)
			modbusout.write("columns", columns);
		if (deviceId != null)
			modbusout.write("deviceid", deviceId);
		modbusout.endObject("settings");
		// Registers and commands are written after the settings object is closed.
		if (registers != null)
			modbusout.write("registers", registers);
		modbusout.write("commands", commands);
	}
}
