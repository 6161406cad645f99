package app.modbus;

import event.ChangeEvent;
import event.ChangeListener;

final class ResultListener4 implements ChangeListener {
    private GeneralSettingsPanel owner;

    ResultListener4(GeneralSettingsPanel owner) {
        this.owner = owner;
    }

    public final void changed(ChangeEvent event) {
        Object val;

        // Copies the field's current value into the setter on every change, whatever the event
        // says.
        val = owner.valueField.get();
        owner.valueSetter.set(val);
    }

}
