/*
 * Handles the Copy button: it passes the editor's stored current command to the define-command
 * panel and switches the host to the "command.define" page. With no current command it does
 * nothing.
 */
package app.modbus;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CopyCommandListener implements ActionListener {
    private EditCommandPanel editor;

    private DefineCommandPanel commands;

    private ConfigHost app;

    CopyCommandListener( final EditCommandPanel argEditor,
            final DefineCommandPanel argTab, final ConfigHost argApp ) {
        editor = argEditor;
        commands = argTab;
        app = argApp;
    }

    public void actionPerformed( final ActionEvent arg ) {
        final ModbusCommand cmd = editor.currentCommand;

        if ( cmd == null )
            return;
        commands.setCommand( cmd );
        app.showPage( "command.define" );
    }
}
