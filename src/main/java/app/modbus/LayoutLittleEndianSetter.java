package app.modbus;

import xml.ValueListener;

final class LayoutLittleEndianSetter implements ValueListener {
	private LayoutNode owner;

	LayoutLittleEndianSetter(LayoutNode n) {
		owner = n;
	}

	/**
	 * Stores the parsed boolean as the little-endian flag.
	 */
	@Override
	public final void accept(Object value) {
		// A non-Boolean value fails here with ClassCastException.
		Boolean v = (Boolean) value;
		owner.littleEndian = v;
	}
}
