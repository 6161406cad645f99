package app.modbus;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/** Action to show the manual */
final class ManualAction
	extends AbstractAction
{

	private MainWindow owner;

	/**
	 * Constructor - Initialises this action with the given attributes
	 *
	 * @param owner the main window
	 * @param name name of this action
	 */
	ManualAction(MainWindow owner, String name) {
		super(name);
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		// Opens the manual's first help page (doc/manual.html).
		owner.helpManager.openHelpPage("manual");
	}

}
