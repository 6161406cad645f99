/*
 * Models a Modbus function 8 (Diagnostics) command. It holds the request parameters and two
 * results: the one given at construction and the latest one produced by execute. execute sends a
 * payload of the subfunction word and then the data word through the retrying transactor. It then
 * replaces the current result with either the received data word or the caught ModbusException.
 * writeTo serializes the parameters and the initial result, and data words are formatted in the
 * command's radix.
 */
package app.modbus;

import java.io.IOException;

import modbus.ModbusErrors;
import modbus.ModbusException;
import modbus.Request;
import modbus.Response;
import modbus.MessageDataBuilder;
import modbus.RetryingTransactor;
import xml.ConfigFileWriter;

public final class DiagnosticsCommand implements ModbusCommand {
    private final String name;
    private final int slaveId;
    private final int subFunction;
    /**
     * The number base used when sendData and the received data are written to the config file.
     */
    private final int radix;
    private final int sendData;
    final boolean compareValues;
    /**
     * initialResult is never replaced after construction. currentResult starts as the same object
     * and is replaced on each execute call.
     */
    private final DiagnosticsResult initialResult;
    private DiagnosticsResult currentResult;

    DiagnosticsCommand(String name, int slaveId, int subFunction, int radix, int sendData, boolean compareValues, ModbusException exception, int receivedData) {
        this.name = name;
        this.slaveId = slaveId;
        this.subFunction = subFunction;
        this.radix = radix;
        this.sendData = sendData;
        this.compareValues = compareValues;
        this.initialResult = new DiagnosticsResult(this, receivedData, exception);
        this.currentResult = this.initialResult;
    }

    public final int getSlaveId() {
        return this.slaveId;
    }

    public final int getSubFunction() {
        return this.subFunction;
    }

    public final int getRadix() {
        return this.radix;
    }

    public final int getSendData() {
        return this.sendData;
    }

    public final boolean isCompareValues() {
        return this.compareValues;
    }

    public final DiagnosticsResult getCurrentResult() {
        return this.currentResult;
    }

    public final DiagnosticsResult getInitialResult() {
        return this.initialResult;
    }

    /**
     * Both results take part in equality, so a command that has run can stop being equal to an
     * unrun copy with the same parameters.
     */
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (obj == null) {
            return false;
        } else if (obj.getClass() != this.getClass()) {
            return false;
        } else {
            DiagnosticsCommand other;
            if (!(other = (DiagnosticsCommand) obj).name.equals(this.name)) {
                return false;
            } else if (other.slaveId != this.slaveId) {
                return false;
            } else if (other.subFunction != this.subFunction) {
                return false;
            } else if (other.radix != this.radix) {
                return false;
            } else if (other.sendData != this.sendData) {
                return false;
            } else if (other.compareValues != this.compareValues) {
                return false;
            } else if (!other.initialResult.equals(this.initialResult)) {
                return false;
            } else if (!other.currentResult.equals(this.currentResult)) {
                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * Mixes only the parameter fields, starting from 87 with multiplier 29. The results are left
     * out, so execute never changes the hash, and equal commands still hash alike.
     */
    public final int hashCode() {
        return (((((87 + this.name.hashCode()) * 29 + this.slaveId) * 29 + this.subFunction) * 29 + this.radix) * 29 + this.sendData) * 29 + (this.compareValues ? 1 : 0);
    }

    public final String toString() {
        return this.name;
    }

    public final String getDescription() {
        return "8 Diagnostics";
    }

    public final String getCommandName() {
        return "cmd_8";
    }

    public final void execute(RetryingTransactor transactor, Device commandRequest) {
        try {
            MessageDataBuilder builder;
            (builder = new MessageDataBuilder()).addWord(this.subFunction);
            builder.addWord(this.sendData);
            // A fresh transaction ID is taken for each execution, and the payload holds two words
            // with the subfunction first.
            Request request = new Request(this.slaveId, 8, transactor.nextTransactionId(), builder.toBytes());
            // For subfunction 4 the request is marked as expecting no reply.
            if (this.subFunction == 4) {
                request.setResponseExpected(false);
            }

            Response response = transactor.execute(request);
            // With no reply awaited there is nothing to check, and the received data is 0.
            if (!request.needsResponse()) {
                this.currentResult = new DiagnosticsResult(this, 0, (ModbusException) null);
                return;
            }
            // With strict checking on, the response must be exactly four bytes long and must echo
            // the subfunction that was sent. With it off, only a minimum of four bytes is
            // required, and the echo isn't compared.
            if ((Boolean) commandRequest.getGeneral().getStrictChecking().getValue()) {
                response.checkLength(4);
                if (response.getWord(0) != this.subFunction) {
                    ModbusErrors.report("C101", "Wrong subfunction in response: " + response.getWord(0) + " instead of " + this.subFunction);
                }
            } else {
                response.checkMinLength(4);
            }

            // The data word that follows the echoed subfunction becomes the received value of the
            // new result.
            this.currentResult = new DiagnosticsResult(this, response.getWord(2), (ModbusException) null);
        } catch (ModbusException e) {
            this.currentResult = new DiagnosticsResult(this, 0, e);
        }
    }

    /**
     * Only the initial result is persisted. Whatever execute produced in currentResult isn't
     * written.
     */
    public final void writeTo(ConfigFileWriter writer) throws IOException {
        writer.write("name", this.name);
        writer.write("slaveid", this.slaveId);
        writer.write("subfunction", this.subFunction);
        writer.write("radix", RadixField.formatRadix(this.radix));
        writer.write("senddata", this.sendData, this.radix);
        writer.write("comparevalues", this.compareValues);
        writer.startElement("result");
        writer.write("rcvddata", this.initialResult.slot, this.radix);
        if (this.initialResult.error != null) {
            CommandResult.writeException(writer, this.initialResult.error);
        }

        writer.endElement("result");
    }

    /**
     * These return the same two result objects, typed as CommandResult.
     */
    public final CommandResult getInitialBlock() {
        return this.initialResult;
    }

    public final CommandResult getCurrentBlock() {
        return this.currentResult;
    }
}
