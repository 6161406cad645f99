package app.modbus;

import xml.ValueListener;

/** The stop bits value setter */
final class StopBitsBinding implements ValueListener {

	/** The target */
	private SerialSettingsParser target;

	//********************************************************************
	// Package Constructor
	//********************************************************************

	/**
	 * Constructor.  Initialises the target to the given object.
	 *
	 * @param target the holder of the settings group
	 */
	StopBitsBinding(SerialSettingsParser target) {
		this.target = target;
	}

	//********************************************************************
	// Public Methods Of ValueListener
	//********************************************************************

	@Override
	public final void accept(Object value) {
		String s = (String)value;
		// Stop bits arrive as text; Integer.parseInt throws NumberFormatException for non-numeric
		// text and places no limit on the number.
		target.settings.stopBits = Integer.parseInt(s);
	}

}
