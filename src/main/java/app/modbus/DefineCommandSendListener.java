package app.modbus;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import event.EventThread;

/**
 * Dispatches the settings built from the current command panel, but only when its entered values
 * pass the check.
 */
final class DefineCommandSendListener implements ActionListener
{
	/**
	 * The panel whose current command is checked, built and dispatched.
	 */
	private DefineCommandPanel owner;

	DefineCommandSendListener (DefineCommandPanel owner)
	{
		this.owner = owner;
	} // DefineCommandSendListener

	/**
	 * An invalid entry ends the action here; nothing is built or dispatched.
	 */
	@Override
	public void actionPerformed (ActionEvent event)
	{
		// Must run on the event thread, because it reads Swing panel state.
		EventThread.check ();

		// If the entered values are not valid ...

		if (!owner.currentCommand.isValid ())
			return;

		// Get the current settings

		ModbusCommand settings = owner.currentCommand.buildCommand (null);

		owner.dispatchCommand (settings);
	} // actionPerformed
} // DefineCommandSendListener
