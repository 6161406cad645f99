/*
 * Disposes whichever managed window triggered the action.
 */
package app.modbus;

import help.ui.ManagedWindow;
import help.ui.WindowAction;

final class WindowDisposer implements WindowAction {
	@Override
	public final void accept(ManagedWindow originator) {
		originator.dispose();
	}
}
