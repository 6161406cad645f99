package app.modbus;

import event.ChangeEvent;
import event.ChangeListener;

/**
 * trafficTrace must be set before any trace change arrives.
 */
final class TracingChangeHandler
	implements ChangeListener {

	private MainWindow owner;

	TracingChangeHandler(MainWindow owner) {

		this.owner = owner;
	}

	public void stateChanged(ChangeEvent event) {
		// Switches message tracing on or off to match traceModel. A null state fails on unboxing.
		owner.trafficTrace.setTracing((Boolean) owner.traceModel.getValue());
	}
}
