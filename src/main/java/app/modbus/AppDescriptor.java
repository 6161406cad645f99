package app.modbus;

/**
 * Describes the application.
 */
public interface AppDescriptor extends app.AppInfo
{
	/**
	 * Get application name
	 *
	 * @return Name
	 */
	default String getName() {
		return getAppName();
	}

	/**
	 * Get application title text
	 *
	 * @return Title
	 */
	default String getTitle() {
		// Title and key are both the application name, like the inherited names.
		return getAppName();
	}

	/**
	 * Get key that identifies the application
	 *
	 * @return Key as string
	 */
	default String getKey() {
		return getAppName();
	}
}
