/*
 * Change listener that removes its register's row from the table view on any change; it does
 * nothing when indexOf finds the register missing (below zero).
 */
package app.modbus;

final class RowRemover implements event.ChangeListener {

	private RegisterTable table;
	private Register register;
		
	
	RowRemover(RegisterTable table, Register register) {
		this.table = table;
		this.register = register;
	}
	
	//
	// Implement event.ChangeListener
	//
	public void stateChanged(event.ChangeEvent e) {
		int n;

		n = table.indexOf(register);
		if (n >= 0)
			table.view.removeRange(table, n, n);
	}
}
