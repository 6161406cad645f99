package app.modbus;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Action to display the trace window.
 */
final class ShowTraceAction extends AbstractAction {
    private MainWindow owner;

    ShowTraceAction(MainWindow owner, String name) {
        super(name);
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        this.owner.traceView.frame.setVisible(true);
        // Brings the window forward even when it is already open, since setVisible alone may leave
        // it behind other windows.
        this.owner.traceView.frame.toFront();
    }
}
