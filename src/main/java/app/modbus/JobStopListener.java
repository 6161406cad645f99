package app.modbus;

import event.ChangeListener;
import event.ValueChange;

final class JobStopListener implements ChangeListener {
	private TestCommandPanel owner;

	JobStopListener(TestCommandPanel n) {
		owner = n;
	}

	/**
	 * Any change refreshes the editor panel.
	 */
	@Override
	public final void accept(ValueChange change) {
		owner.updateOutcomes();
	}
}
