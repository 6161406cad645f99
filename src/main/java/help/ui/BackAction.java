package help.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Action: Go back one page in the help history.
 */

final class BackAction extends AbstractAction {
	private static final long serialVersionUID = 1L;
	private final HelpBrowser browser;

	BackAction(HelpBrowser browser, String name) {
		super(name);
		this.browser = browser;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// The browser keeps the history; the action holds no state.
		browser.goBack();
	}
}

// vim: set ts=4 sw=4 nu:
