package help.ui;

import javax.swing.JButton;
import javax.swing.JComponent;

import event.ChangeListener;

/**
 * An editor page, with the names the editor pages use.
 * See {@link ContentPanel}.
 */

public interface TabPanel extends ContentPanel {
	/** @return The component of the page. */
	JComponent getComponent();

	@Override
	JButton getDefaultButton();

	/** @return The tag that selects the page. */
	String getId();

	@Override
	String getTitle();

	/** Called when the page is selected. */
	void refresh();

	/** @return true while the page has changes that are not applied. */
	boolean hasUnsavedChanges();

	@Override
	void addChangeListener(ChangeListener listener);

	/**
	 * These defaults map the ContentPanel names onto the editor-page names, so an editor page only
	 * implements the methods declared above.
	 */
	@Override
	default JComponent getPanel() {
		return getComponent();
	}

	@Override
	default String getTag() {
		return getId();
	}

	@Override
	default boolean hasChanges() {
		return hasUnsavedChanges();
	}

	/** Errors are shown on the page's own message line. */
	@Override
	default boolean hasError() {
		return false;
	}

	/** The page's own Reset button reloads the command; nothing to do here. */
	@Override
	default void reset() {
	}

	/**
	 * Activating a page refreshes it, the same as selecting it.
	 */
	@Override
	default void activate() {
		refresh();
	}
}

// vim: set ts=4 sw=4 nu:
