/*
 * Casts the parsed value to Boolean and stores it in the diagnostics parser's compareValues field;
 * any other type throws ClassCastException.
 */
package app.modbus;

import xml.ValueListener;

/**
 * 「compareValues」変数にリンクしているバインダ。
 * 親オブジェクトに「compareValues」変数が存在することを前提としている。
 */
final class DiagnosticsCompareFlagBinder
	implements ValueListener {

	private DiagnosticsCommandParser owner;

	DiagnosticsCompareFlagBinder(DiagnosticsCommandParser owner) {

		this.owner = owner;
	}

	public void accept(Object value) {

		Boolean compareValues;
		compareValues = (Boolean) value;
		owner.compareValues = compareValues;
	}
}
