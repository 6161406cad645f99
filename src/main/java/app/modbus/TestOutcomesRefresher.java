package app.modbus;

import event.ChangeListener;
import event.ValueChange;

final class TestOutcomesRefresher implements ChangeListener {
	private TestCommandPanel owner;

	TestOutcomesRefresher(TestCommandPanel n) {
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
