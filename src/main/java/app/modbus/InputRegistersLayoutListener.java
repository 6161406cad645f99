/*
 * Keeps an input registers panel's display format in step with the device's register layout, and
 * relays every change event to the panel's listeners.
 */
package app.modbus;

import event.ChangeEvent;
import event.ChangeListener;
import modbus.RegisterLayout;

final class InputRegistersLayoutListener implements ChangeListener {
    private Device request;
    private ReadInputRegistersPanel panel;

    InputRegistersLayoutListener(ReadInputRegistersPanel panel, Device request) {
        this.panel = panel;
        this.request = request;
    }

    public final void stateChanged(ChangeEvent event) {
        // Events that are still adjusting skip the layout refresh but are still forwarded.
        if (!event.isAdjusting()) {
            RegisterLayout layout = this.request.getLayoutSource().getOptions();
            this.panel.registerModel.setDisplayFormat(layout);
        }

        this.panel.listeners.fire(event);
    }
}
