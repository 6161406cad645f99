package help.ui;

/**
 * The main window of the application. It owns the help and tool windows
 * and is the parent of its dialogs.
 */

public class AppFrame extends HelpFrame implements HelpOwner, SettingsView {
	private static final long serialVersionUID = 1L;

	/**
	 * Create the main window.
	 * @param owner Owner window, or null.
	 */

	protected AppFrame(HelpOwner owner) {
		// A null owner is passed to HelpFrame as it is.
		super(owner);
	}

	/**
	 * Create the main window.
	 * @param owner Owner window, or null.
	 * @return The window.
	 */

	public static AppFrame create(HelpOwner owner) {
		// Each call makes a new window; none is shared.
		return new AppFrame(owner);
	}
}

// vim: set ts=4 sw=4 nu:
