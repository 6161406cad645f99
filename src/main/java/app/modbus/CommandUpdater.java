/*
 * Merges each parsed command into the command list held by the factory's owner, replacing or
 * appending it by name.
 */
package app.modbus;

import xml.ValueListener;

/**
 * Listener for command updates.
 */
final class CommandUpdater implements ValueListener
{
	private CommandFactory factory;

	CommandUpdater(final CommandFactory factory, final CommandList list)
	{
		this.factory = factory;
	}

	/** {@inheritDoc} */
	@Override
	public void accept(final Object value)
	{
		ModbusCommand cmd = (ModbusCommand) value;
		// Matching uses the command's toString as its name, so a duplicate name replaces the
		// earlier entry in place rather than adding a second one.
		ModbusCommand current = factory.owner.findByName(cmd.toString());
		if (current != null)
			factory.owner.replace(current, cmd);
		else
			factory.owner.add(cmd);
	}
}
