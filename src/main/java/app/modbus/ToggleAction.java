package app.modbus;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;

final class ToggleAction extends AbstractAction {
    private MainWindow owner;

    ToggleAction(MainWindow owner, String caption) {
        super(caption);
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        AbstractButton button = (AbstractButton)event.getSource();

        // The flag is set to "1" only when the button is selected. Deselecting leaves it as it was
        // and only disables the controls.
        if (button.isSelected()) {
            this.owner.flagValue.setValue("1");
            this.owner.controls.enable();
        } else {
            this.owner.controls.disable();
        }
    }
}
