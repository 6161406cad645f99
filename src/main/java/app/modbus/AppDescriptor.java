package app.modbus;

/**
 * Describes a command.
 */
public interface AppDescriptor extends app.AppInfo
{
	/**
	 * Get command name
	 *
	 * @return Name
	 */
	default String getName() {
		return getAppName();
	}

	/**
	 * Get command title text
	 *
	 * @return Title
	 */
	default String getTitle() {
		return getAppName();
	}

	/**
	 * Get key that identifies command
	 *
	 * @return Command key as string
	 */
	default String getKey() {
		return getAppName();
	}
}
