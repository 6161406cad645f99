package help.ui;

/**
 * Texts of menu items provided by the user interface library.
 */

public final class MenuText {
	/** Label of the menu item that turns tool tips on and off. */
	public static final String helpOption = "Tool Tips";

	/**
	 * Not instantiated; only the constant is used.
	 */
	private MenuText() {
		super();
	}
}

// vim: set ts=4 sw=4 nu:
