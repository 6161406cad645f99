package modbus;

import java.io.IOException;
import java.io.InterruptedIOException;

import transport.Connection;
import transport.ConnectionHandler;
import uk.co.norrotec.util.Reporter;

/**
 * This runs the main listening thread in a Modbus slave.
 * <p>
 * Each request is read, handled and responded to in turn.
 */

public final class SlaveResponder implements ConnectionHandler {
	private final RequestHandler handler;
	private final ModbusFramer transport;
	private final TrafficTrace trace;
	private final boolean broadcastAllowed;
	private final Reporter errorLog;
	private int responseDelay;

	public SlaveResponder(RequestHandler handler, ModbusFramer transport,
	TrafficTrace trace, boolean broadcastAllowed, Reporter errorLog) {
		super();
		responseDelay = 0;
		this.handler = handler;
		this.transport = transport;
		this.trace = trace;
		this.broadcastAllowed = broadcastAllowed;
		this.errorLog = errorLog;
	}

	/** Serve requests indefinitely.
	 * @param connection The connection to use for requests and responses
	 * @throws IOException
	 * @throws InterruptedException
	 */

	public final void serveLoop(Connection connection)
	throws IOException, InterruptedException {
		Request req = null;
		Response rsp;

		while (true) {
			if (Thread.interrupted())
				throw new InterruptedException();

			/* Get a Request */

			try {
				synchronized (connection) {
					// Reads under the connection lock so a read and a concurrent write on the same
					// connection do not interleave.
					ModbusMessage msg = transport.readMessage(connection, trace, true, errorLog);

					msg.setTrace(trace);
					req = (Request)msg;
				}
			} catch (InterruptedIOException ex) {
				// An idle read timeout simply restarts the loop, which is also where an interrupt
				// is checked.
				continue;
			}

			/* Generate a Response */

			try {
				rsp = handler.handle(req);
			} catch (ModbusException ex) {
				rsp = req.exceptionResponse(ex);
				if (errorLog != null) {
					String message = "Error response: " +
					ModbusErrors.describe(ex.getExceptionCode());
					if (ex.getDetail() != null)
						message += '\n' + ex.getDetail();
					errorLog.reportError(ex.getCode(), message);
				}
			}

			/* Are there any pending Requests? */

			synchronized (connection) {
				byte[] unexpected = null;

				// Leftover bytes received while the request was handled are reported and thrown
				// away before replying.
				if (!transport.isRequestPending())
					unexpected = connection.readAvailable();
				if (unexpected != null) {
					String detail = "Unexpected";

					ModbusMessage.report(trace, "S401", detail, unexpected, 0, unexpected.length);
					if (errorLog != null)
						errorLog.reportError("S401", "Invalid data received: " + detail);
				}

				// Delay the response
				if (responseDelay != 0)
					Thread.sleep(responseDelay);

				/* Don't send the Response if the Request was a broadcast */

				if (!broadcastAllowed) {
					// Unit id 0 means broadcast, and a broadcast gets no reply. Exception 0x0b is
					// not recorded for it.
					if (rsp.getUnitId() == 0) {
						if (rsp instanceof ExceptionResponse) {
							ExceptionResponse exRsp = (ExceptionResponse)rsp;

							if (exRsp.getExceptionCode() != 0x0b)
								exRsp.recordException(trace);
						}
						ModbusMessage.report(trace, "S402", "Response not sent: Request was broadcast");
						continue;
					}
					if (rsp instanceof ExceptionResponse) {
						ExceptionResponse exRsp = (ExceptionResponse)rsp;
						int ec = exRsp.getExceptionCode();

						// Exception codes 10 and 11 are recorded but not sent.
						if ((ec == 10) || (ec == 11)) {
							exRsp.recordException(trace);
							ModbusMessage.report(trace, "S403", "Response not sent: Exception 10/11");
							continue;
						}
					}
				}

				// Record the Response in the trace file

				rsp.send(trace);

				/* Send a Response */

				synchronized (connection) {
					transport.writeMessage(connection, trace, rsp);
				}
			}
		}
	}

	@Override
	public final void handle(Connection connection)
	throws IOException, InterruptedException {
		serveLoop(connection);
	}

	public final void setResponseDelay(int responseDelay) {
		this.responseDelay = responseDelay;
	}
}
