package help.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Action: Go forward one page in the help history.
 */

final class ForwardAction extends AbstractAction {
	private static final long serialVersionUID = 1L;
	private final HelpBrowser browser;

	ForwardAction(HelpBrowser browser, String name) {
		super(name);
		this.browser = browser;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Moving through the history is left to the browser.
		browser.goForward();
	}
}

// vim: set ts=4 sw=4 nu:
