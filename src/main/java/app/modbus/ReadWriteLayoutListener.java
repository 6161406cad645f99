/*
 * Once a change is no longer adjusting, fetches the device's current register layout, which is
 * read anew on each event rather than stored. Every event is then forwarded to the panel's
 * listeners.
 */
package app.modbus;

import event.ChangeEvent;
import event.ChangeListener;
import modbus.RegisterLayout;

final class ReadWriteLayoutListener implements ChangeListener {

	private Device				source;
	private ReadWriteRegistersPanel				owner;

	/* Constructors */
	ReadWriteLayoutListener(final ReadWriteRegistersPanel owner,
			final Device source) {
		this.owner = owner;
		this.source = source;
	}

	/* Methods */

	@Override public void stateChanged(final ChangeEvent event) {
		if (!event.isAdjusting()) {
			// pass the device's register layout on to both requests
			final RegisterLayout l = source.getOptionsHolder().getOptions();
			owner.readRequest.setDisplayFormat(l);
			owner.writeRequest.setDisplayFormat(l);
		}
		owner.listeners.fire(event);
	}
}
