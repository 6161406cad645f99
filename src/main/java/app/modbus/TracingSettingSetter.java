/*
 * Passes the tracing flag read from slave settings into the owner's tracing variable, unchanged.
 */
package app.modbus;

import xml.ValueListener;

final class TracingSettingSetter implements ValueListener {
	private SlaveSettingsParser target;

	TracingSettingSetter(SlaveSettingsParser target) {
		this.target = target;
	}

	public final void setValue(Object value) {
		Boolean debugMode = (Boolean)value;

		target.owner.tracing.setValue(debugMode);
	}
}
