package help.ui;

/**
 * Something that shows help pages.
 */

public interface PageHost {
	/**
	 * Show a page.
	 * @param page Name of the page: a class path resource such as
	 * "doc/settings.html", or a URL.
	 * @param anchor Anchor in the page, or null.
	 */
	void openPage(String page, String anchor);
}

// vim: set ts=4 sw=4 nu:
