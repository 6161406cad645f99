/*
 * Builds an AddressMap while a settings file is read. Each child element name is routed to a node
 * bound to one part of the map. When the element ends, the finished map is handed to the owning
 * RegisterBlocks and its listeners are told.
 */
package app.modbus;

import modbus.AddressMap;
import xml.BooleanNode;
import xml.IntNode;
import xml.SettingsNode;

final class AddressMapNode extends SettingsNode {
	private RegisterBlocks owner;
	AddressMap registers = new AddressMap();

	AddressMapNode(final RegisterBlocks anOwner) {
		super();
		owner = anOwner;
	}

	@Override
	public final SettingsNode getChild(final String key) {
		SettingsNode stack = null;

		if (key.equals("holding_register"))
			stack =
					new BlockNode(this,
							registers.getHoldingRegisterMap());
		else if (key.equals("input_register"))
			stack = new BlockNode(this,
					registers.getInputRegisterMap());
		else if (key.equals("coil"))
			stack = new BlockNode(this, registers.getCoilMap());
		else if (key.equals("discrete_input"))
			stack =
					new BlockNode(this,
							registers.getDiscreteInputMap());
		else if (key.equals("exception_status"))
			stack = new IntNode(0, Integer.MAX_VALUE,
					new ExceptionStatusAddressBinding(this));
		else if (key.equals("diagnostic"))
			stack = new IntNode(0, Integer.MAX_VALUE,
					new DiagnosticAddressSetter(this));
		else if (key.equals("byte_swap"))
			stack = new BooleanNode(new ByteSwapFlagSetter(this));
		else if (key.equals("bit_reverse"))
			stack = new BooleanNode(new BitReverseSetter(this));
		// Names not listed above leave stack null, so such an element has no handler here.
		return stack;
	}

	/**
	 * This runs after every child has filled registers, so the owner only ever receives a fully
	 * parsed map.
	 */
	@Override
	public final void onEndElement(final String key) {
		owner.addressMap = registers;
		owner.listeners.fire(this, false);
	}
}
