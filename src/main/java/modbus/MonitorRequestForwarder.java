package modbus;

/**
 * Monitor mode: answers each request received as a slave by forwarding it through the master
 * transactor and returning the answer of the real slave.
 */
public class MonitorRequestForwarder implements RequestHandler {
    private final RetryingTransactor master;

    public MonitorRequestForwarder(final RetryingTransactor master, final ModbusSlave slave) {
        this.master = master;
    }

    @Override
    public Response handle(final Request request) throws ModbusException {
        // The forwarded copy takes the master's next transaction id, while createResponse gives
        // the answer the slave id, function code and transaction id of the incoming request.
        final Request forwarded = new Request(request.getSlaveId(), request.getFunctionCode(),
                                              master.nextTransactionId(), request.getData());
        // A broadcast or unanswered request must not leave the master waiting for a reply from the
        // real slave.
        if (!request.needsResponse())
            forwarded.setResponseExpected(false);
        final Response response = master.execute(forwarded);
        return request.createResponse(response.getData());
    }
}
