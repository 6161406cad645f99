package app.modbus;

import xml.ValueListener;

final class WordCountBinder
	implements ValueListener {

	private LayoutNode owner;

	WordCountBinder(LayoutNode owner) {

		this.owner = owner;
	}

	public void accept(Object value) {

		Boolean visible;

		// Anything but a Boolean or null fails the cast.
		visible = (Boolean) value;
		// Sets the owner's word count flag from the parsed boolean.
		owner.wordCount = visible;
	}
}
