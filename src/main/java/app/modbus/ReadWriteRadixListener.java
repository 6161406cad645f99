/*
 * Once adjusting ends, applies the selected radix to both the read and the write register tables;
 * every event, adjusting or not, is then forwarded to the panel's listeners.
 */
package app.modbus;

import event.ChangeEvent;
import event.ChangeListener;

/** Applies the selected radix to the read and write data. */
final class ReadWriteRadixListener
        implements ChangeListener {
    private ReadWriteRegistersPanel owner;

    ReadWriteRadixListener(ReadWriteRegistersPanel owner) {
        this.owner = owner;
    }

    public final void stateChanged(ChangeEvent e) {
        if (!e.isAdjusting()) {
            final int dataType = (Integer)owner.dataType.getValue();
            owner.readRequest.setRadix(dataType);
            owner.writeRequest.setRadix(dataType);
        }

        owner.listeners.fire(e);
    }
}
