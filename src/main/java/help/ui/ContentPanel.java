package help.ui;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;

import event.ChangeListener;

/**
 * A page shown by a {@link PageTree}. The tree shows the page's title,
 * marks the page while it has changes that are not applied or an error,
 * and shows the page's component when the page is selected.
 */

public interface ContentPanel {
	/** @return The component of the page. */
	JComponent getPanel();

	/** @return The tag that selects the page, e.g. "general". */
	String getTag();

	/** @return The title shown in the tree. */
	String getTitle();

	/** @return A subtitle (may be HTML), or null. */
	String getSubtitle();

	/** @return The button pressed by Enter while the page is shown, or null. */
	JButton getDefaultButton();

	/** @return The action showing help on the page, or null. */
	Action getHelpAction();

	/** @return true while the page has changes that are not applied. */
	boolean hasChanges();

	/** Discard the changes that are not applied. */
	void reset();

	/** @return true while the page shows an error. */
	boolean hasError();

	/**
	 * Add a listener told when the changes, error or buttons of the page change.
	 * @param listener Listener.
	 */
	void addChangeListener(ChangeListener listener);

	/** Called when the page is selected. */
	default void activate() {
	}

	/** Called when another page is selected instead of this one. */
	default void deactivate() {
	}
}

// vim: set ts=4 sw=4 nu:
