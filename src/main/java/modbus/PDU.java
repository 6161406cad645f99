package modbus;

/**
 * Another name for {@link ModbusMessage}, used by the RTU framer and the transactor.
 */
public class PDU extends ModbusMessage {
    /**
     * Adds only constructors; all state and behaviour come from ModbusMessage.
     */
    public PDU(final int slaveId, final int functionCode, final int transactionId,
               final byte[] data) {
        super(slaveId, functionCode, transactionId, data);
    }
}
