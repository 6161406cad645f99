/*
 * Keeps no selection state of its own: the toggle reads and sets the shared ToolTipManager's
 * enabled flag, so it switches tooltips across the whole application.
 */
package app.modbus;

import javax.swing.JToggleButton;
import javax.swing.ToolTipManager;

/** Enable or disable tooltips. */
final class TooltipToggleModel
        extends JToggleButton.ToggleButtonModel {

    TooltipToggleModel(MainWindow owner) {
    }

    public boolean isSelected() {
        return ToolTipManager.sharedInstance().isEnabled();
    }

    public void setSelected(boolean enable) {
        ToolTipManager.sharedInstance().setEnabled(enable);
    }
}
