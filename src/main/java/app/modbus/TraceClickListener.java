package app.modbus;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Listener to open the help for the trace line that is clicked.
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
        // The press has already moved the caret to the clicked line.
        TraceView.showHelpAtCaret(owner);
    }
}
