package app.modbus;

import event.ChangeEvent;
import event.ChangeListener;

final class ValueChangeListener
        implements ChangeListener {
    private ValueOwner owner;

    ValueChangeListener(ValueOwner owner) {
        this.owner = owner;
    }

    public final void stateChanged(ChangeEvent e) {
        // The count field is updated only once adjusting ends. The event is forwarded either way.
        if (!e.isAdjusting()) {
            owner.valueField.setCount((Integer)owner.valueHolder.getValue());
        }
        owner.notifier.fireEvent(e);
    }
}
