/*
 * Holds a Modbus address map and writes it as config. It writes one object with base and size for
 * each of the four block kinds, then the exception status and diagnostic addresses, then two swap
 * flags.
 */
package app.modbus;

import java.io.IOException;

import modbus.AddressMap;
import modbus.RegisterBlock;

public final class RegisterBlocks implements xml.ConfigElementSource {
	
	AddressMap addressMap = new AddressMap();
	
	final event.ListenerList listeners = new event.ListenerList();

	
	private static void writeBlock(
			String name,
			RegisterBlock block,
			xml.ConfigFileWriter modbusout) throws IOException {
		modbusout.startObject(name);
		modbusout.write("base", block.getBase());
		modbusout.write("size", block.getSize());
		modbusout.endObject(name);
		
	}
	
	//
	// Implement xml.ConfigElementSource
	//
	public final void writeTo(xml.ConfigFileWriter modbusout)
			throws IOException {
		writeBlock("holding_register",
				addressMap.getHoldingRegisterMap(),
				modbusout);
		writeBlock("input_register",
				addressMap.getInputRegisterMap(),
				modbusout);
		writeBlock("coil",
				addressMap.getCoilMap(),
				modbusout);
		writeBlock("discrete_input",
				addressMap.getDiscreteInputMap(),
				modbusout);
		modbusout.write("exception_status",
				addressMap.getExceptionStatusAddress());
		modbusout.write("diagnostic",
				addressMap.getDiagnosticAddress());
		// byte_swap carries the map's word-swap flag and bit_reverse carries its byte-swap flag;
		// whatever reads this file must keep the same pairing.
		modbusout.write("byte_swap",
				addressMap.isWordSwapped());
		modbusout.write("bit_reverse",
				addressMap.isByteSwapped());
	}
}
