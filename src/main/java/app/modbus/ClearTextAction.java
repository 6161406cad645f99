/*
 * Empties the trace view's text area, then calls TraceView.lineAt with the owner and 0.
 */
package app.modbus;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ClearTextAction implements ActionListener {
	private TraceView owner;

	ClearTextAction(TraceView owner) {
this.owner = owner;
	}

	public final void actionPerformed(ActionEvent e) {
		owner.textArea.setText("");
		TraceView.lineAt(owner, 0);
	}
}
