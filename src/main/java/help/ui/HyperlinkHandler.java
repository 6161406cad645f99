package help.ui;

import java.awt.Cursor;
import java.net.URL;

import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

/**
 * Follows the links of a help page and shows a hand cursor over them.
 */

final class HyperlinkHandler implements HyperlinkListener {
	private final HelpBrowser browser;

	HyperlinkHandler(HelpBrowser browser) {
		super();
		this.browser = browser;
	}

	@Override
	public void hyperlinkUpdate(HyperlinkEvent e) {
		HyperlinkEvent.EventType type = e.getEventType();

		// An activated link is pushed onto the history. Entering and leaving only change the
		// cursor, which is set on the page view itself.
		if (type == HyperlinkEvent.EventType.ACTIVATED) {
			URL url = e.getURL();

			// A link whose URL cannot be formed is ignored.
			if (url != null)
				browser.pushPage(url);
		} else if (type == HyperlinkEvent.EventType.ENTERED)
			browser.pageView.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		else if (type == HyperlinkEvent.EventType.EXITED)
			browser.pageView.setCursor(Cursor.getDefaultCursor());
	}
}

// vim: set ts=4 sw=4 nu:
