package help.ui;

import javax.swing.text.Document;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;

/**
 * The editor kit of the help browser. Pages are loaded synchronously,
 * so the scroll position can be restored once a page is shown.
 */

final class HelpEditorKit extends HTMLEditorKit {
	private static final long serialVersionUID = 1L;

	HelpEditorKit() {
		super();
	}

	@Override
	public Document createDefaultDocument() {
		HTMLDocument doc = (HTMLDocument)super.createDefaultDocument();

		// A negative priority turns off background loading. The page is complete when loading
		// returns, so the scroll position can be restored.
		doc.setAsynchronousLoadPriority(-1);
		return doc;
	}
}

// vim: set ts=4 sw=4 nu:
