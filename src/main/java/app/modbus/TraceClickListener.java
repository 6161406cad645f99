package app.modbus;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Listener to clear the trace when clicked.
 */

final class TraceClickListener extends MouseAdapter
{
    private TraceView owner;

////////////////////////////////////////////////////////////////////////

    /**
     * Create the listener.
     *
     * @param   owner   the trace view
     */

    TraceClickListener(TraceView owner)
    {
        this.owner = owner;
    }

////////////////////////////////////////////////////////////////////////

    @Override
    public void mouseClicked(MouseEvent ev)
    {
        // Any click, with any button or click count, clears the trace.
        owner.clear();
    }
}
