package app.modbus;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Action;

/**
 * Listener for the Confirm Delete All action.
 */

final class ConfirmDeleteAllListener implements ActionListener
{
    private CommandTableView owner;
    private Action deleteAction;

////////////////////////////////////////////////////////////////////////

    /**
     * Create the listener.
     *
     * @param   owner   owner table view
     * @param   action  the delete action
     */

    ConfirmDeleteAllListener(CommandTableView owner, Action action)
    {
        this.owner = owner;
        deleteAction = action;
    }

////////////////////////////////////////////////////////////////////////

    @Override
    public void actionPerformed(ActionEvent ev)
    {
        // Does nothing when there are no commands to delete.
        if (owner.commandModel.size() != 0)
        {
            // Busy is set before the confirm prompt is shown. updateButtonStates runs last so the
            // buttons reflect both.
            owner.busy = true;
            owner.commandBar.clear();
            owner.commandBar.confirm("Delete ALL commands?", deleteAction,
                owner.cancelAction);
            owner.updateButtonStates();
        }
    }
}
