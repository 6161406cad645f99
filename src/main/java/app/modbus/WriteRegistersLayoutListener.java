/*
 * When a change stops adjusting, it reformats the panel's values model with the options from the
 * device's layout source; every event, adjusting or not, is forwarded to the panel's listeners.
 */
package app.modbus;

import event.ChangeEvent;
import event.ChangeListener;

final class WriteRegistersLayoutListener
	implements ChangeListener {

	private Device context;
	private WriteRegistersPanel owner;

	WriteRegistersLayoutListener(WriteRegistersPanel owner, Device context) {

		this.owner = owner;
		this.context = context;	}

	public void stateChanged(ChangeEvent event) {

		if (! event.isAdjusting())
			owner.valuesModel.setDisplayFormat(
			                    context.getLayoutSource().getOptions());
		owner.listeners.fire(event);
	}
}
