package app.modbus;

import event.ChangeEvent;
import event.ChangeListener;

final class WriteRegistersRadixListener implements ChangeListener {
    private WriteRegistersPanel owner;

    WriteRegistersRadixListener(WriteRegistersPanel owner) {
        this.owner = owner;
    }

    @Override
    public void stateChanged(ChangeEvent event) {

        // The table radix is synced only for changes not made through a set call. After that, every
        // event is forwarded.
        if ( !event.isAdjusting()) {
            // Assumes radixField holds an Integer; a null value throws NullPointerException at
            // intValue.
            this.owner.valuesModel.setRadix(((Integer)this.owner.radixField.getValue())
                .intValue());
        }
        // Forwarded after the model update, including while adjusting.
        this.owner.listeners.fire(event);
    }
}
