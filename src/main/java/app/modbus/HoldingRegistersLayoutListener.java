/*
 * Forwards every change event to the ReadHoldingRegistersPanel's listeners. Only once an
 * adjustment has finished does it also reapply the device's current register layout as the
 * register reader's display format, so events sent while still adjusting skip that refresh.
 */
package app.modbus;

import event.ChangeEvent;
import event.ChangeListener;
import modbus.RegisterLayout;

final class HoldingRegistersLayoutListener implements ChangeListener {
	private ReadHoldingRegistersPanel router;
	private Device device;

	HoldingRegistersLayoutListener(ReadHoldingRegistersPanel router, Device device) {
		this.router = router;
		this.device = device;
	}

	@Override
	public void stateChanged(ChangeEvent e) {
		if (!e.isAdjusting()) {
			RegisterLayout layout = device.getLayoutHolder().getOptions();
			router.registerReader.setDisplayFormat(layout);
		}
		router.changeListeners.fire(e);
	}
}
