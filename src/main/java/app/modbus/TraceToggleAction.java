package app.modbus;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;

final class TraceToggleAction extends AbstractAction {
    private MainWindow owner;

    TraceToggleAction(MainWindow owner, String caption) {
        super(caption);
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        // The source must be a button or menu item, or the cast fails. Swing has already toggled
        // it, so isSelected gives the new state.
        AbstractButton button = (AbstractButton)event.getSource();

        // The trace setting follows the button's selection; its listeners update the other
        // controls and the trace.
        this.owner.traceModel.setValue(Boolean.valueOf(button.isSelected()));
    }
}
