/*
 * Keeps the holding-register reader's radix in step with the panel's lengthField and passes every
 * change event on to the panel's listeners.
 */
package app.modbus;

import event.ChangeEvent;
import event.ChangeListener;

final class HoldingRegistersRadixListener implements ChangeListener {
    private ReadHoldingRegistersPanel owner;

    HoldingRegistersRadixListener(ReadHoldingRegistersPanel owner) {
        this.owner = owner;
    }

    @Override
    public void stateChanged(ChangeEvent event) {

        // Only events that are not adjusting update the radix, but every event is still fired on.
        if ( !event.isAdjusting()) {
            this.owner.registerReader.setRadix(((Integer)this.owner.lengthField.getValue())
                .intValue());
        }
        this.owner.changeListeners.fire(event);
    }
}
