package app.modbus;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RefreshAction implements ActionListener {
	private RegisterTableView owner;

	RefreshAction(RegisterTableView owner) {
this.owner = owner;
	}

	public final void actionPerformed(ActionEvent e) {
		// Only the button states are updated, through a static call given the owner.
		RegisterTableView.updateButtonStates(owner);
	}
}
