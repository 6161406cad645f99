package help.ui;

import java.awt.BorderLayout;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import event.ChangeListener;

/**
 * The page of a group node in a {@link PageTree}: a title and a text
 * that says what the pages of the group are for.
 */

public class PageGroup implements ContentPanel {
	private final String tag;
	private final String title;
	private final String subtitle;
	private final JPanel panel;
	private Action helpAction;

	/**
	 * Create a group page.
	 * @param tag Tag that selects the page.
	 * @param title Title of the group.
	 * @param subtitle Text shown on the page, may be HTML.
	 */

	public PageGroup(String tag, String title, String subtitle) {
		super();
		this.tag = tag;
		this.title = title;
		this.subtitle = subtitle;
		// The heading sits on top and the subtitle fills the rest of the page.
		panel = new JPanel(new BorderLayout());
		panel.add(UiUtil.createHeading(title), BorderLayout.NORTH);
		JLabel text = new JLabel(subtitle, SwingConstants.LEFT);
		// Top alignment keeps a short subtitle under the heading rather than centred in the page.
		text.setVerticalAlignment(SwingConstants.TOP);
		text.setBorder(BorderFactory.createEmptyBorder(0, 4, 4, 4));
		panel.add(text, BorderLayout.CENTER);
	}

	/**
	 * Set the action that shows help on the group.
	 * @param action Help action.
	 */

	public void setHelpAction(Action action) {
		// While this is null, PageTree falls back to its own help action.
		helpAction = action;
	}

	@Override
	public JComponent getPanel() {
		return panel;
	}

	@Override
	public String getTag() {
		return tag;
	}

	@Override
	public String getTitle() {
		return title;
	}

	@Override
	public String getSubtitle() {
		return subtitle;
	}

	@Override
	public JButton getDefaultButton() {
		// With no default button, Enter presses nothing while a group page is shown, because
		// PageTree installs this null in the window.
		return null;
	}

	@Override
	public Action getHelpAction() {
		return helpAction;
	}

	/** A group page has nothing to change. */

	@Override
	public boolean hasChanges() {
		// Because this is always false, leaving a group page never asks to discard changes.
		return false;
	}

	@Override
	public void reset() {
	}

	@Override
	public boolean hasError() {
		return false;
	}

	/** A group page never changes, so the listener is not kept. */

	@Override
	public void addChangeListener(ChangeListener listener) {
	}
}

// vim: set ts=4 sw=4 nu:
