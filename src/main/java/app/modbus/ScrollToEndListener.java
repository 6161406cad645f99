/*
 * Scrolls a trace view to the bottom, but only if the view was updated within the last 500 ms and
 * the scroll bar isn't being dragged.
 */
package app.modbus;

import event.ThreadGuard;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JScrollBar;

final class ScrollToEndListener implements ActionListener {
    private TraceView view;

    ScrollToEndListener(TraceView view) {
        this.view = view;
    }

    public final void actionPerformed(ActionEvent event) {
        ThreadGuard.check();
        if (System.currentTimeMillis() < this.view.lastUpdate + 500L) {
            JScrollBar scrollBar = this.view.scrollPane.getVerticalScrollBar();
            if (!scrollBar.getValueIsAdjusting()) {
                scrollBar.setValue(scrollBar.getMaximum());
            }

        }
    }
}
