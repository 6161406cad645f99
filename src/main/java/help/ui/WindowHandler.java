package help.ui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Closes the help browser when its window is closed.
 */

final class WindowHandler extends WindowAdapter {
	private final HelpBrowser browser;

	WindowHandler(HelpBrowser browser) {
		super();
		this.browser = browser;
	}

	@Override
	public void windowClosing(WindowEvent e) {
		// The close button goes through the browser's own close.
		browser.close();
	}
}

// vim: set ts=4 sw=4 nu:
