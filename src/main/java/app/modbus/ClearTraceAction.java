package app.modbus;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Action to clear the trace.
 */

final class ClearTraceAction extends AbstractAction
{
    private TraceView owner;

////////////////////////////////////////////////////////////////////////

    /**
     * Create the action.
     *
     * @param   owner   the trace view
     */

    ClearTraceAction(TraceView owner)
    {
        // No label is passed to the superclass.
        this.owner = owner;
    }

////////////////////////////////////////////////////////////////////////

    @Override
    public void actionPerformed(ActionEvent ev)
    {
        // Clears the whole trace. The event is not used.
        owner.clear();
    }
}
