package app.modbus;

import xml.ValueListener;

/**
 * Enableな状態にリンクしているバインダ。
 * 親オブジェクトに「continuePolling」変数が存在することを前提としている。
 */
final class ContinuePollingSetter
	implements ValueListener {

	private  SettingsHolder owner;

	ContinuePollingSetter(SettingsHolder owner) {

		this.owner = owner;
	}

	public void accept(Object value) {

		Boolean active;

		active = (Boolean) value;
		// The value goes to the holder's owner's activeState, not to the holder.
		owner.owner.continuePolling.setValue(active);
	}
}
