package app.modbus;

import event.ChangeEvent;
import event.ChangeListener;

/**
 * Resizes the editor's inputs model to the count field once a change settles.
 */
final class DiscreteInputsCountListener implements ChangeListener {
    private DiscreteInputsEditor owner;

    DiscreteInputsCountListener(final DiscreteInputsEditor o) {
        owner = o;
    }

    public void stateChanged(ChangeEvent r) {

        // Unless the change is still in progress, apply the count field's value
        if (!r.isAdjusting())
            owner.inputsModel.resize (((Integer)owner.countField.getValue ()).intValue ());

        // Listeners get every event, including adjusting ones; only the count update waits for the
        // final value.
        owner.listeners.fire(r);
    }
}
