package help.ui;

/**
 * The message line of a settings page or section.
 * See {@link StatusPanel}.
 */

public class StatusBar extends MessagePanel {
	private static final long serialVersionUID = 1L;

	/**
	 * Create a message line.
	 * @param id Name of the panel.
	 * @param helpManager Help manager to show help topics; may be null.
	 */

	public StatusBar(String id, HelpManager helpManager) {
		super(id, helpManager);
	}
}

// vim: set ts=4 sw=4 nu:
