/*
 * Recomputes the panel's test outcomes on every change it is told of, whatever its source.
 */
package app.modbus;

import event.ChangeEvent;
import event.ChangeListener;

final class TestOutcomesRefresher implements ChangeListener {
	private TestCommandPanel owner;

	TestOutcomesRefresher(TestCommandPanel n) {
		owner = n;
	}

	@Override
	public final void stateChanged(ChangeEvent change) {
		owner.updateOutcomes();
	}
}
