/*
 * Runs one command from the define-command panel as a Worker. execute carries out the blocking
 * exchange through the panel's transport and device. onSuccess shows the result and the response
 * time, and onError reports the failure.
 */
package app.modbus;

import java.io.IOException;

import javax.swing.Action;

import modbus.RetryingTransactor;
import uk.co.norrotec.util.ValueException;

final class DefineCommandSendTask implements Worker {
	private DefineCommandPanel session;
	private ModbusCommand responder;
	private RetryingTransactor request;

	DefineCommandSendTask(DefineCommandPanel session, ModbusCommand responder, RetryingTransactor request) {
		this.session = session;
		this.responder = responder;
		this.request = request;
	}

	@Override
	public void execute() throws IOException, InterruptedException, ValueException {
		responder.execute(session.transport, session.device);
	}

	@Override
	public void onSuccess() {
		// The form is cleared before the new result is set, so messages from a previous run do not
		// mix with this one.
		CommandResult response = responder.getResult();
		session.commandForm.clear();
		session.currentCommand.setResult(response);
		// The transactor's average is read and reset, so each run reports only its own timing.
		long elapsed = request.resetAndGetAverage();
		// An error that the result has shown stays; the OK line is shown only over no error.
		if (!session.commandForm.hasError())
			session.commandForm.showMessage("OK - response time " + ConnectionManager.formatResponseTime(elapsed), new Action[0]);
	}

	@Override
	public void onError(Exception exception) {
		session.commandForm.report(exception);
		// Only an IOException resets the connection; a ValueException or an interruption is
		// reported and the connection is left as it is.
		if (exception instanceof IOException) {
			session.connection.reset();
		}
	}
}
