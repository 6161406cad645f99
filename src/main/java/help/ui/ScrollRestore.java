package help.ui;

import java.awt.Cursor;

/**
 * Restores the scroll position of a help page once it is shown, and
 * ends the wait cursor.
 */

final class ScrollRestore implements Runnable {
	private final HelpBrowser browser;
	private final Integer position;

	/**
	 * @param browser Help browser.
	 * @param position Scroll position, or null to leave it.
	 */

	ScrollRestore(HelpBrowser browser, Integer position) {
		super();
		this.browser = browser;
		this.position = position;
	}

	@Override
	public void run() {
		// Null leaves the scroll bar where the new page put it.
		if (position != null)
			browser.scrollBar.setValue(position.intValue());
		// The wait cursor ends even when no position is restored.
		browser.pageView.setCursor(Cursor.getDefaultCursor());
	}
}

// vim: set ts=4 sw=4 nu:
