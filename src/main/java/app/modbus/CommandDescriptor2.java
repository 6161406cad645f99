package app.modbus;

/**
 * Describes a command.
 */
public interface CommandDescriptor2
{
	/**
	 * Get command name
	 *
	 * @return Name
	 */
	String getName();

	/**
	 * Get command title text
	 *
	 * @return Title
	 */
	String getTitle();

	/**
	 * Get key that identifies command
	 *
	 * @return Command key as string
	 */
	String getKey();
}
