/*
 * Action listener that calls reload on the owning InterfacePanel for every action event, without
 * looking at the event.
 */
package app.modbus;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class InterfaceResetListener implements ActionListener {

	private InterfacePanel owner;
	
	
	InterfaceResetListener(InterfacePanel owner) {
		this.owner = owner;
	}

	//
	// Implement ActionListener
	//
	public void actionPerformed(ActionEvent evt) {
		owner.reload();
	}
}
