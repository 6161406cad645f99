/*
 * Holds a user-defined Modbus command: slave id, function code and raw bytes to send, plus two
 * results. One is the result loaded with the command and the other is the result of the latest
 * run. execute builds a Request from the fields, using the transactor's next transaction id, and
 * stores either the response data or the ModbusException as the current result. The loaded result
 * never changes, and it is what writeXml saves under result.
 */
package app.modbus;

import modbus.Request;
import modbus.Response;
import modbus.RetryingTransactor;
import modbus.ModbusException;
import xml.ConfigFileWriter;

import java.io.IOException;
import java.util.Arrays;

public final class CustomCommand implements ModbusCommand {
    /**
     * The name of the command.
     */
    private final String name;

    /**
     * The slave id.
     */
    private final int slaveId;
    private final int function;

    private final byte[] sendData;

    final boolean compareValues;

    /**
     * Result as loaded with the command.
     */
    private final CustomCommandResult receiveResult;

    /**
     * Result of the last execution; initially the loaded result.
     */
    private CustomCommandResult resultHolder;

    CustomCommand(String name, int slaveId, int function, byte[] sendData,
        boolean compareValues, ModbusException exception,
        byte[] receiveData) {
        this.name = name;
        this.slaveId = slaveId;
        this.function = function;
        // The array is cloned, so later changes to the caller's array leave the command unchanged;
        // a null array throws NullPointerException here.
        this.sendData = sendData.clone();
        this.compareValues = compareValues;
        this.receiveResult =
            new CustomCommandResult(this, receiveData, exception);
        // Until execute runs, getResult and getResponseResult return the loaded result.
        resultHolder = receiveResult;
    }

    /**
     * Get the slave id.
     */
    public final int getSlaveId() {
        return slaveId;
    }

    public final int getFunction() {
        return function;
    }

    public final byte[] getSendData() {
        return sendData;
    }

    public final boolean isCompareValues() {
        return compareValues;
    }

    public final CustomCommandResult getResult() {
        return resultHolder;
    }

    /**
     * Get the result as loaded with the command.
     */
    public final CustomCommandResult getReceiveResult() {
        return receiveResult;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || other.getClass() != getClass()) {
            return false;
        }
        CustomCommand otherCommand = (CustomCommand)other;

        // Equality also requires the latest results to match, so running one of two equal commands
        // can make them unequal.
        return otherCommand.name.equals(name)
            && otherCommand.slaveId == slaveId
            && otherCommand.function == function
            && Arrays.equals(otherCommand.sendData, sendData)
            && otherCommand.compareValues == compareValues
            && otherCommand.receiveResult.equals(receiveResult)
            && otherCommand.resultHolder.equals(resultHolder);
    }

    @Override
    public final int hashCode() {
        // Only configuration fields are hashed, not the results, so the hash stays the same across
        // execute while still agreeing with equals.
        int hc = 87 + name.hashCode();

        hc = hc * 29 + slaveId;
        hc = hc * 29 + function;
        hc = hc * 29 + Arrays.hashCode(sendData);
        hc = hc * 29 + (compareValues ? 1 : 0);

        return hc;
    }

    @Override
    public final String toString() {
        return name;
    }

    public final String getDisplayName() {
        return "Custom Command";
    }

    public final String getCommandId() {
        return "cmd_custom";
    }

    /**
     * Execute this command and handle the result.
     * @param t the handle to the transactor in the backend
     * @param rc the object that is associated with the entire execution
     */
    public final void execute(RetryingTransactor t, Device rc) {
        try {
            Response response;

            response =
                t.execute(new Request(slaveId, function,
                    t.nextTransactionId(), sendData));
            // A successful response replaces the current result with its data and a null
            // exception.
            resultHolder = new CustomCommandResult(this,
                response.getData(), null);
        } catch (ModbusException e) {
            // A ModbusException is not passed on; it becomes the current result with empty data.
            // Other exceptions still propagate.
            resultHolder = new CustomCommandResult(this,
                new byte[0], e);
        }
    }

    public final void writeXml(ConfigFileWriter writer) throws IOException {
        writer.write("name", name);
        writer.write("slaveid", slaveId);
        writer.write("function", function);
        writer.write("senddata", sendData);
        writer.write("comparevalues", compareValues);
        writer.startElement("result");
        writer.write("receivedata", receiveResult.data);
        // Receive data is always written, but an exception element appears only when the loaded
        // result carries one.
        if (receiveResult.exception != null) {
            CommandResult.writeXml(writer, receiveResult.exception);
        }
        writer.endElement("result");
    }

    public final CommandResult getRequestResult() {
        return receiveResult;
    }

    public final CommandResult getResponseResult() {
        return resultHolder;
    }
}
