package help.ui;

import javax.swing.Action;

import event.EdtGuard;

/**
 * A class to manage help pages.
 */

public final class HelpManager {
	private PageHost browser;
	private String basePath;


	/**
	 * Construct a help manager to display help pages in a browser.
	 * @param browser Browser to use.
	 */

	public HelpManager(PageHost browser) {
		super();
		this.browser = browser;
		basePath = "";
	}




	/**
	 * Load and display a help page.
	 * @param topic Topic for page. May include an anchor name
	 * after the page name, separated by a '#' character.
	 */

	public final void openHelpPage(String topic) {
		EdtGuard.check();

		// A '#' at index 0 is not taken as a separator, so the whole topic is used as the page
		// name.
		int s = topic.indexOf('#');
		String page;
		String anchor;

		if (s > 0) {
			page = topic.substring(0, s);
			anchor = topic.substring(s + 1);
		} else {
			page = topic;
			anchor = null;
		}
		// Topics map to HTML files under doc/, e.g. "intro#setup" opens doc/intro.html at anchor
		// "setup".
		browser.openPage("doc/" + page + ".html", anchor);
	}




	/**
	 * Load and display a help page.
	 * The base path will be added to the topic.
	 * @param topic Topic for page. May include an anchor name
	 * after the page name, separated by a '#' character.
	 */

	public final void openTopic(String topic) {
		EdtGuard.check();

		// The base path is added before the '#' split, so it prefixes the page name.
		openHelpPage(basePath + topic);
	}




	/** Create a help action.
	 * @param topic Topic for action.
	 * May include an anchor name
	 * after the page name, separated by a '#' character.
	 */

	public final Action createHelpAction(String topic) {
		return new HelpAction(this, "Help", topic);
	}




	/** Create a help action; same as {@link #createHelpAction(String)}.
	 * @param topic Topic for action.
	 */

	public final Action getAction(String topic) {
		return createHelpAction(topic);
	}




	/**
	 * Set a base path for subsequent topics opened with openTopic.
	 * The base path is prefixed to each topic.
	 * @param basePath Base path to use.
	 */

	public final void setBasePath(String basePath) {
		this.basePath = basePath;
	}




	/**
	 * Set the topic under which message codes are looked up by openTopic,
	 * e.g. "troubleshoot#", so that openTopic("S301") opens page
	 * troubleshoot at anchor S301. Same as {@link #setBasePath(String)}.
	 * @param topic Topic prefix.
	 */

	public final void setTroubleshootingTopic(String topic) {
		setBasePath(topic);
	}
}

// vim: set ts=4 sw=4 nu:
