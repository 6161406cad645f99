package help.ui;

import javax.swing.Action;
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

	/** @return The help action of the page. */
	Action getCommandAction();

	@Override
	JButton getDefaultButton();

	/** @return A subtitle, or null. */
	String getHelpText();

	/** Called when the page is selected. */
	void onActivate();

	/** @return true while the fields differ from the settings. */
	boolean isTransient();

	/** @return true while the page shows an error. */
	boolean isDirty();

	@Override
	void addChangeListener(ChangeListener listener);

	@Override
	JComponent getPanel();

	@Override
	default String getTag() {
		return getCommandId();
	}

	@Override
	default String getSubtitle() {
		return getHelpText();
	}

	@Override
	default Action getHelpAction() {
		return getCommandAction();
	}

	@Override
	default boolean hasChanges() {
		return isTransient();
	}

	@Override
	default boolean hasError() {
		return isDirty();
	}

	/** The page's own Reset button reloads the settings; nothing to do here. */
	@Override
	default void reset() {
	}

	@Override
	default void activate() {
		onActivate();
	}
}

// vim: set ts=4 sw=4 nu:
