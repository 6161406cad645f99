package app.modbus;

import event.ChangeEvent;
import event.ChangeListener;

final class CountValueListener
        implements ChangeListener {
    private CountOwner owner;

    CountValueListener(CountOwner owner) {
        this.owner = owner;
    }

    public final void stateChanged(ChangeEvent e) {
        // The count field is updated only when adjusting has finished. Listeners still get every
        // event.
        if (!e.isAdjusting()) {
            owner.countField.setCount((Integer)owner.countHolder.getValue());
        }
        owner.notifier.fireEvent(e);
    }
}
