package help.ui;

import javax.swing.JButton;
import javax.swing.JComponent;

import event.ChangeListener;

/**
 * A page that runs something, with the names those pages use.
 * See {@link ContentPanel}.
 */

public interface PanelPage extends ContentPanel {
	/** @return The component of the page. */
	JComponent getComponent();

	/** @return The tag that selects the page. */
	String getId();

	@Override
	String getTitle();

	/** Called when the page is selected. */
	void onActivate();

	/** @param listener Listener told of changes. */
	void addListener(ChangeListener listener);

	/** @return The button that runs the page, pressed by Enter. */
	JButton getRunButton();

	@Override
	default JComponent getPanel() {
		return getComponent();
	}

	@Override
	default String getTag() {
		return getId();
	}

	@Override
	default JButton getDefaultButton() {
		// The run button becomes the window's default button while the page is shown, so Enter
		// runs the page.
		return getRunButton();
	}

	/** The page keeps no changes to discard. */
	@Override
	default void reset() {
	}

	@Override
	default void addChangeListener(ChangeListener listener) {
		// The page's own listeners receive the tree's change handler, which redraws its node.
		addListener(listener);
	}

	@Override
	default void activate() {
		onActivate();
	}
}

// vim: set ts=4 sw=4 nu:
