package help.ui;

import javax.swing.JButton;
import javax.swing.JComponent;

import event.ChangeListener;

/**
 * A settings page, with the names the settings pages use.
 * See {@link ContentPanel}.
 */

public interface SettingsPanel extends ContentPanel {
	/** @return The tag that selects the page. */
	String getCommandId();

	@Override
	String getTitle();

	@Override
	JButton getDefaultButton();

	/** Called when the page is selected. */
	void onActivate();

	/** @return true while the fields differ from the settings. */
	@Override
	boolean hasChanges();

	@Override
	void addChangeListener(ChangeListener listener);

	@Override
	JComponent getPanel();

	@Override
	default String getTag() {
		// The command id is the tag that PageTree.showPage and the tree look up.
		return getCommandId();
	}

	/** The page's own Reset button reloads the settings; nothing to do here. */
	@Override
	default void reset() {
	}

	@Override
	default void activate() {
		// This runs each time the page is selected, after any discard on the page that was left.
		onActivate();
	}
}

// vim: set ts=4 sw=4 nu:
