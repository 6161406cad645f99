package app.modbus;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import modbus.RegisterLayout;
import uk.co.norrotec.util.ValidationException;

/**
 * Action that applies the layout built by the panel to the table.
 */
final class ExecuteAction
	implements ActionListener {

	private RegisterTable listener;
	private BigValuesPanel owner;

	ExecuteAction(BigValuesPanel owner,
			RegisterTable listener) {

		this.owner = owner;
		this.listener = listener;
	}

	public void actionPerformed(ActionEvent event) {

		try {
			owner.statusBar.setContext("bvf4");
			RegisterLayout layout = owner.layoutFromFields();
			// The layout is built even when there is no table; only checking it against the table is skipped.
			if (listener != null)
				listener.validateLayout(layout);
			owner.apply();
		} catch (ValidationException exception) {
			// A ValidationException from validateLayout is shown on the check box, and no layout is
			// applied.
			owner.statusBar.showError(exception.getMessage());
		}
	}
}
