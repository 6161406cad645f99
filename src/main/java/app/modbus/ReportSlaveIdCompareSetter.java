package app.modbus;

import xml.ValueListener;

/**
 * Stores the compare-values flag of a report-slave-ID command.
 */
final class ReportSlaveIdCompareSetter implements ValueListener {
	private final ReportSlaveIdCommandParser owner;

	ReportSlaveIdCompareSetter(final ReportSlaveIdCommandParser owner) {
		this.owner = owner;
	}

	@Override
	public void accept(final Object value) {
		// Replaces the parser's default of true.
		owner.compareValues = (Boolean) value;
	}
}
