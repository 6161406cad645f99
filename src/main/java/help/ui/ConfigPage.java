package help.ui;

import javax.swing.JButton;
import javax.swing.JComponent;

import event.ChangeListener;

/**
 * A configuration page, with the names the configuration pages use.
 * See {@link ContentPanel}.
 */

public interface ConfigPage extends ContentPanel {
	/** @return The tag that selects the page. */
	String getSettingsKey();

	@Override
	String getTitle();

	/** @return The Apply button, pressed by Enter. */
	JButton getApplyButton();

	/** Called when another page is selected. */
	void onClose();

	/** @return true while the fields differ from the configuration. */
	@Override
	boolean hasChanges();

	@Override
	boolean hasError();

	/** @param listener Listener told of changes. */
	void addListener(ChangeListener listener);

	/** @return The component of the page. */
	JComponent getComponent();

	/**
	 * These defaults map the ContentPanel names onto the page's own, so a page implements only one
	 * of each pair.
	 */
	@Override
	default JComponent getPanel() {
		return getComponent();
	}

	@Override
	default String getTag() {
		return getSettingsKey();
	}

	@Override
	default JButton getDefaultButton() {
		return getApplyButton();
	}

	/** The page's own Reset button reloads the configuration; nothing to do here. */
	@Override
	default void reset() {
	}

	@Override
	default void addChangeListener(ChangeListener listener) {
		addListener(listener);
	}

	/**
	 * Leaving the page is what calls onClose.
	 */
	@Override
	default void deactivate() {
		onClose();
	}
}

// vim: set ts=4 sw=4 nu:
