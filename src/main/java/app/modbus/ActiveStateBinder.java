package app.modbus;

import xml.ValueListener;

/**
 * Enableな状態にリンクしているバインダ。
 * 親オブジェクトに「continuePolling」変数が存在することを前提としている。
 */
final class ActiveStateBinder
	implements ValueListener {

	private  SlaveSettingsParser owner;

	ActiveStateBinder(SlaveSettingsParser owner) {

		this.owner = owner;
	}

	public void accept(Object value) {

		Boolean active;

		active = (Boolean) value;
		// The value goes to the holder's owner's activeState, not to the holder.
		owner.owner.continuePolling.setValue(active);
	}
}
