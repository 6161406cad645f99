package app.modbus;

import java.io.IOException;

import javax.swing.Action;

import protocol.Request;
import uk.co.norrotec.util.ValueException;

/**
 * Sends one request in the background, then reports the result on the command form.
 */
final class ResponseTaskHandler implements Worker {
	private CommandSession session;
	private ModbusCommand responder;
	private Request request;

	ResponseTaskHandler(CommandSession session, ModbusCommand responder, Request request) {
		this.session = session;
		this.responder = responder;
		this.request = request;
	}

	@Override
	public void execute() throws IOException, InterruptedException, ValueException {
		// The transport is read at run time, not captured when the task is built.
		responder.send(request, session.transport);
	}

	@Override
	public void onSuccess() {
		Response response = responder.getResponse();
		// The form is cleared before the new response is set, so old output never mixes with it.
		session.commandForm.clear();
		session.currentCommand.setResponse(response);
		long elapsed = request.getResponseTime();
		session.commandForm.showMessage("OK - response time " + TimeFormat.format(elapsed), new Action[0]);
	}

	@Override
	public void onError(Exception exception) {
		session.commandForm.showError(exception);
		// Only I/O failures drop the connection; other failures leave it open.
		if (exception instanceof IOException) {
			session.connection.disconnect();
		}
	}
}
