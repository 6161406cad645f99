/*
 * On window close, calls shutdown on the main window's connection and then ends the JVM with
 * status 0, so shutdown runs before the process exits.
 */
package app.modbus;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class ExitOnCloseListener extends WindowAdapter {
    private MainWindow owner;

    ExitOnCloseListener( MainWindow argOwner ) {
        super();
        owner = argOwner;
    }

    @Override
    public void windowClosing( WindowEvent event ) {
        owner.connection.shutdown();
        System.exit( 0 );
    }
}
