package help.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Action that shows a help page.
 */

final class HelpAction extends AbstractAction {
	private static final long serialVersionUID = 1L;
	private final HelpManager manager;
	private final String topic;

	/**
	 * @param manager Help manager.
	 * @param name Name of the action.
	 * @param topic Topic: page name, optionally followed by '#' and an anchor.
	 */

	HelpAction(HelpManager manager, String name, String topic) {
		super(name);
		this.manager = manager;
		this.topic = topic;
		// The same tip for every topic.
		putValue(SHORT_DESCRIPTION, "Show help");
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// The topic is passed on unchanged, with any "#" anchor.
		manager.openHelpPage(topic);
	}
}

// vim: set ts=4 sw=4 nu:
