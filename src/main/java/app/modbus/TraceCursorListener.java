package app.modbus;

import java.awt.Cursor;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

/**
 * Mouse motion listener that shows the hand cursor where the trace view finds
 * text at the mouse position
 * 
 */
final class TraceCursorListener extends MouseMotionAdapter {
    /**
     * Only plain moves are handled. Drags go to the adapter's empty mouseDragged, so the cursor is
     * not updated while dragging.
     */
    private TraceView traceView;

    /**
     * Constructor
     * 
     * @param v
     *            trace view which the listener serves
     */
    TraceCursorListener(TraceView v) {
        super();

        this.traceView = v;
    }

    @Override
    public void mouseMoved(MouseEvent e) {
        int pos;
        String text;

        // viewToModel maps the mouse point to a text offset in the trace.
        pos = this.traceView.textArea
            .viewToModel(e
                .getPoint());

        // The cursor is set on every move, even when it already matches.
        text = TraceView.lineAt(this.traceView, pos);

        // The hand cursor appears only over positions where a line is found.
        this.traceView.frame
            .showCursor(text == null
                ? Cursor.getDefaultCursor()
                : Cursor
                    .getPredefinedCursor(Cursor.HAND_CURSOR));
    }
}
