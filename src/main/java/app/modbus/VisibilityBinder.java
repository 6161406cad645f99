package app.modbus;

import config.ValueListener;

final class VisibilityBinder
	implements ValueListener {

	private ParameterPanel owner;

	VisibilityBinder(ParameterPanel owner) {

		this.owner = owner;
	}

	public void accept(Object value) {

		Boolean visible;

		visible = (Boolean) value;
		// Sets the owner's visible flag from the parsed boolean.
		owner.visible = visible;
	}
}
