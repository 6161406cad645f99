/*
 * Stores a parsed Modbus exception in the exception field of the result node's owner, not in the
 * node; other types throw ClassCastException.
 */
package app.modbus;

import xml.ValueListener;
import modbus.ModbusException;

/**
 * エラー変数にリンクしているバインダ。
 * 親オブジェクトに「error」変数が存在することを前提としている。
 */
final class DeviceIdExceptionBinder
	implements ValueListener {

	private ReadDeviceIdResultNode owner;

	DeviceIdExceptionBinder(ReadDeviceIdResultNode owner) {

		this.owner = owner;
	}

	public void accept(Object value) {

		ModbusException error;

		error = (ModbusException) value;
		owner.owner.exception = error;
	}
}
