/*
 * Shows the owning TraceView's text-area caret while the area has focus and hides it again when
 * focus moves away.
 */
package app.modbus;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

final class CaretFocusListener implements FocusListener {
    private TraceView owner;

    CaretFocusListener( TraceView argOwner ) {
        super();
        owner = argOwner;
    }

    public void focusGained( FocusEvent event ) {
        owner.textArea.getCaret().setVisible( true );
    }

    public void focusLost( FocusEvent event ) {
        owner.textArea.getCaret().setVisible( false );
    }
}
