package app.modbus;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The Apply button of the 32/64-bit values panel: stores the layout built
 * from the fields.
 */
final class BigValueApplyAction implements ActionListener {
	private BigValuesPanel owner;

	/**
	 * @param owner the panel
	 * @param table register table to be given the layout; null here
	 */
	BigValueApplyAction(BigValuesPanel owner, RegisterTable table) {
		// The table argument is not kept; only the panel is used by the action.
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		owner.apply();
	}
}
