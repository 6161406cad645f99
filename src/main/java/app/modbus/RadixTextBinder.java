/*
 * Turns the parsed radix text into a number with RadixField.parseRadix and stores it in the
 * holding-registers parser's radix field; a non-String value throws ClassCastException.
 */
package app.modbus;

import xml.ValueListener;
import uk.co.norrotec.util.ValueException;

/**
 * <pre>
 * コンテンツ: 「radix」変数のセットにリンクしているバインダ。
 * 親オブジェクトに「radix」変数が存在することを前提としている。
 * </pre>
 */
final class RadixTextBinder
	implements ValueListener {

	private ReadHoldingRegistersParser owner;

	RadixTextBinder(ReadHoldingRegistersParser owner) {

		this.owner = owner;
	}

	public void accept(Object value) throws ValueException {

		String radix;
		radix = (String) value;
		owner.radix = RadixField.parseRadix(radix);
	}
}
