package help.ui;

/**
 * A row of buttons; see {@link ButtonBar}.
 */

public class ButtonPanel extends ButtonBar {
	private static final long serialVersionUID = 1L;

	/** Create an empty button row. */

	public ButtonPanel() {
		super();
	}
}

// vim: set ts=4 sw=4 nu:
