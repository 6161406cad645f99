/*
 * Stores a parsed Boolean in the compare field of the result node's owner rather than the node.
 */
package app.modbus;

import xml.ValueListener;

final class FlagBinder
	implements ValueListener {

	private  ReadDeviceIdResultNode owner;

	FlagBinder(ReadDeviceIdResultNode owner) {

		this.owner = owner;
	}

	public void accept(Object value) {

		Boolean flag;

		flag = (Boolean) value;
		owner.owner.compare = flag;
	}
}
