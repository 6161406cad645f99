package help.ui;

/**
 * The message line of a command table, with its prompts.
 * See {@link StatusPanel}.
 */

public class MessageBar extends StatusPanel {
	private static final long serialVersionUID = 1L;

	/**
	 * Create a message line.
	 * @param id Name of the panel.
	 * @param helpManager Help manager to show help topics; may be null.
	 */

	public MessageBar(String id, HelpManager helpManager) {
		super(id, helpManager);
	}
}

// vim: set ts=4 sw=4 nu:
