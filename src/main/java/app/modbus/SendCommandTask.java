package app.modbus;

import java.io.IOException;

import javax.swing.Action;

import modbus.RetryingTransactor;
import uk.co.norrotec.util.ValueException;

/**
 * Sends the command of the edit tab once, then shows its outcome in the tab's editor.
 */
final class SendCommandTask implements Worker {
    private EditCommandPanel context;
    private ModbusCommand command;
    private RetryingTransactor client;

    SendCommandTask( final EditCommandPanel context, final ModbusCommand command,
            final RetryingTransactor client ) {
        this.context = context;
        this.command = command;
        this.client = client;
    }

    @Override
    public void execute() throws IOException, InterruptedException, ValueException {
        command.execute( client, context.commandSet );
    }

    @Override
    public void onSuccess() {
        final CommandResult result = command.getResult();

        // The editor is cleared before the result is set, so hasError below reflects only what
        // this result showed.
        context.editor.clear();
        context.activeEditor.setResult( result );
        // The received values are a change that Apply and Reset offer, as other edits are.
        context.updateButtonsForName();
        final long time = client.resetAndGetAverage();
        // An error that the result has shown stays; the OK line is shown only over no error.
        if ( !context.editor.hasError() )
            context.editor.showMessage( "OK - response time "
                + ConnectionManager.formatResponseTime( time ), new Action[0] );
    }

    @Override
    public void onError( final Exception e ) {
        // The editors are not cleared or updated on error, so the tab keeps its earlier result.
        context.editor.report( e );
        // Only an I/O failure drops the connection.
        if ( e instanceof IOException )
            context.connection.reset();
    }
}
