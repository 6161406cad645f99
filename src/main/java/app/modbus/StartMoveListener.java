package app.modbus;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Holds only its owner. Every action, whatever its source, goes to startMove.
 */
final class StartMoveListener implements ActionListener {
	private CommandTableView owner;

	StartMoveListener(CommandTableView owner) {
this.owner = owner;
	}

	public final void actionPerformed(ActionEvent e) {
		// Starts a move of the selected commands: the destination is chosen next.
		owner.startMove();
	}
}
