package help.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Action: Close the help window.
 */

final class CloseAction extends AbstractAction {
	private static final long serialVersionUID = 1L;
	private final HelpBrowser browser;

	CloseAction(HelpBrowser browser, String name) {
		super(name);
		this.browser = browser;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// The browser closes the window; the action holds no state.
		browser.close();
	}
}

// vim: set ts=4 sw=4 nu:
