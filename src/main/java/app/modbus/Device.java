/*
 * Holds the configuration of one device and writes it out as a config element. The constructor
 * builds only the command list, the slave settings, the register layout holder and the slave-side
 * link settings. The register table, register blocks, master interface, device id and column
 * settings are left null, and writeTo skips each of these when it is null. Several getters return
 * the same few fields under different names.
 */
package app.modbus;

import java.io.IOException;

public final class Device implements xml.ConfigElementSource {
	final RegisterTable registers;
	final CommandList commands;
	final SlaveSettings general;
	final LinkSettings slaveInterface;
	final RegisterBlocks blocks;
	final RegisterLayoutHolder bigValues;
	final LinkSettings masterInterface;
	final ObjectDataHolder deviceId;
	final BooleanSettings columns;
	
	
	public Device(
			AppDescriptor descriptor,
			uk.co.norrotec.util.Reporter context) {
		super();
		// These fields are final, so the nulls assigned here last for the life of the object, and
		// their getters always return null.
		registers = null;
		commands = new CommandList();
		blocks = null;
		masterInterface = null;
		general = new SlaveSettings(descriptor);
		bigValues = new RegisterLayoutHolder();
		slaveInterface = new LinkSettings(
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
	
	public final RegisterLayoutHolder getBigValues() {
		return bigValues;
	}

	public final LinkSettings getSlaveInterface() {
		return slaveInterface;
	}

	public final LinkSettings getMasterInterface() {
		return masterInterface;
	}

	public final ObjectDataHolder getDeviceId() {
		return deviceId;
	}

	// The callers name the same settings objects in several ways.

	public final SlaveSettings getSettings() {
		return general;
	}

	public final SlaveSettings getSlaveSettings() {
		return general;
	}

	public final SlaveSettings getParameters() {
		return general;
	}

	public final SlaveSettings getTraceSettings() {
		return general;
	}

	public final LinkSettings getConnectionSettings() {
		return slaveInterface;
	}

	/** The interface of slave and monitor modes: null here */
	public final LinkSettings getPrimarySettings() {
		return masterInterface;
	}

	/** The interface to the slave, used by master mode */
	public final LinkSettings getSecondarySettings() {
		return slaveInterface;
	}

	public final RegisterLayoutHolder getOptionsHolder() {
		return bigValues;
	}

	public final RegisterLayoutHolder getLayoutHolder() {
		return bigValues;
	}

	public final RegisterLayoutHolder getLayoutSource() {
		return bigValues;
	}

	public final CommandList getCommandList() {
		return commands;
	}
	
	//
	// Implement xml.ConfigElementSource
	//
	public final void writeTo(xml.ConfigFileWriter modbusout) throws IOException {
		// The settings object holds general and bigvalues, then address, masterinterface, columns
		// and deviceid when they are present, in that order.
		modbusout.startObject("settings");
		modbusout.write("general", general);
		modbusout.write("bigvalues", bigValues);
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
		// Registers and commands are written after the settings object closes, so they sit beside
		// it rather than inside it.
		if (registers != null)
			modbusout.write("registers", registers);
		modbusout.write("commands", commands);
	}
}
