package app.modbus;

import xml.ValueListener;

/**
 * Stores the compare-values flag of a report-slave-ID command.
 */
final class BooleanFieldBinder implements ValueListener {
	private final ReportSlaveIdCommandParser owner;

	BooleanFieldBinder(final ReportSlaveIdCommandParser owner) {
		this.owner = owner;
	}

	@Override
	public void accept(final Object value) {
		owner.compareValues = (Boolean) value;
	}
}
