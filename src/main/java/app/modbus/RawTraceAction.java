package app.modbus;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;

/**
 * Action to switch raw tracing of sent and received data on or off.
 */
final class RawTraceAction extends AbstractAction {
    /**
     * Holds the raw trace setting that the button drives.
     */
    private MainWindow owner;

    RawTraceAction(MainWindow owner, String caption) {
        super(caption);
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        // The event source must be a button, such as a check box menu item, or the cast throws.
        AbstractButton button = (AbstractButton)event.getSource();

        // The raw trace setting follows the button's selection; its listeners do the rest.
        this.owner.rawTraceModel.setValue(Boolean.valueOf(button.isSelected()));
    }
}
