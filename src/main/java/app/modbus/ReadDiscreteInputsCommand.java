/*
 * A Modbus function 2 command that reads count discrete inputs from one slave, starting at
 * address, with a flag that marks whether values are compared. It keeps two results. The initial
 * result is the one it was created or loaded with; it serves as the expected result and is the one
 * written to the config file. The other is the result of the last execute, which starts out as the
 * same object. execute builds a MasterRegisterFunctions reader from the device's general settings
 * and replaces the current result whether the read succeeds or throws a ModbusException.
 */
package app.modbus;

import java.io.IOException;

import xml.ConfigFileWriter;
import modbus.MasterRegisterFunctions;
import modbus.RetryingTransactor;
import modbus.ModbusException;
import uk.co.norrotec.util.ValueException;

public final class ReadDiscreteInputsCommand implements ModbusCommand {
    private final int slaveId;
    private final int address;
    private final int count;
    final boolean compareValues;
    
    private final String name;

    private final DiscreteInputsResult initialResult;
    private DiscreteInputsResult result;

    ReadDiscreteInputsCommand(String name, int slaveId, int address, 
                              int count, boolean compareValues, 
                              ModbusException error, byte[] data) {
        this.name = name;
        this.slaveId = slaveId;
        this.address = address;
        this.count = count;
        this.compareValues = compareValues;
        initialResult = new DiscreteInputsResult(this, data, error);
        // Before any execute, the actual and expected results are the same object.
        result = initialResult;
    }

    public final int getSlaveId() {
        return slaveId;
    }
    
    public final int getAddress() {
        return address;
    }
    
    public final int getCount() {
        return count;
    }
    
    public final boolean isCompareValues() {
        return compareValues;
    }

    /** Get result of the last execution, or the initial result before any execution. */
    public final DiscreteInputsResult getResult() {
        return result;
    }

    /** Get result the command was created with. */
    public final DiscreteInputsResult getInitialResult() {
        return initialResult;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (obj.getClass() != getClass()) {
            return false;
        }
        
        ReadDiscreteInputsCommand command = (ReadDiscreteInputsCommand)obj;
        
        if (!command.name.equals(name)) {
            return false;
        }
        if (command.slaveId != slaveId) {
            return false;
        }
        if (command.address != address) {
            return false;
        }
        if (command.count != count) {
            return false;
        }
        if (command.compareValues != compareValues) {
            return false;
        }
        // Both the initial and the latest result take part in equality, so executing a command can
        // change what it equals.
        if (!command.initialResult.equals(initialResult)) {
            return false;
        }
        if (!command.result.equals(result)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The results are left out of the hash, which keeps hashes stable while execute replaces
        // the result. Example: name "A" (hash 65), slave 1, address 0, count 8, no compare gives
        // 87+65=152, 4409, 127861, 3707977, then 107531333.
        int hash = 3;
        hash = 29 * hash + name.hashCode();
        hash = 29 * hash + slaveId;
        hash = 29 * hash + address;
        hash = 29 * hash + count;
        hash = 29 * hash + (compareValues ? 1 : 0);
        return hash;
    }

    @Override
    public final String toString() {
        return name;
    }

    @Override
    public final String getDescription() {
        return "2 Read Discrete Inputs";
    }

    @Override
    public final String getCommandKey() {
        return "cmd_2";
    }

    @Override
    public final void execute(RetryingTransactor connection, Device device) 
            throws ValueException {
        // One byte per input, so count bytes; this same array goes into the new result whether the
        // read succeeds or throws.
        byte[] data = new byte[count];
        try {
            ByteRegisterFile readBuffer = new ByteRegisterFile(address, data);
            SlaveSettings parameters = device.getGeneral();
            // The device settings are read on every execute, so changes made after the command was
            // created apply to the next run.
            int maxPdu = (Integer)parameters.getMaxPdu().getValue();
            boolean enforceCountLimits = (Boolean)parameters.getEnforceCountLimits().getValue();
            boolean strictChecking = (Boolean)parameters.getStrictChecking().getValue();
            boolean allowLongMessages = (Boolean)parameters.getAllowLongMessages().getValue();
            MasterRegisterFunctions reader = new MasterRegisterFunctions(
                    readBuffer, connection, slaveId, maxPdu,
                    enforceCountLimits, strictChecking, allowLongMessages);
            reader.readDiscreteInputs(address, count);
            result = new DiscreteInputsResult(this, data, null);
        }
        catch (ModbusException e) {
            // A Modbus failure is stored in the result with the data array instead of being
            // propagated to the caller.
            result = new DiscreteInputsResult(this, data, e);
        }
    }

    @Override
    public final void writeTo(ConfigFileWriter writer) throws IOException {
        // Only the initial result is saved, never the result of the last execute; the error
        // element is written only when an error exists.
        writer.writeString("name", name);
        writer.writeInt("slaveid", slaveId);
        writer.writeInt("address", address);
        writer.writeInt("count", count);
        writer.write("comparevalues", compareValues);
        writer.startElement("result");
        writer.writeBytes("data", initialResult.data);
        if (initialResult.error != null) {
            CommandResult.writeException(writer, initialResult.error);
        }
        writer.endElement("result");
    }

    /**
     * CommandTableModel compares the expected result, which is the initial one, with the actual
     * result, which is the latest one, to show Pass or Fail.
     */
    @Override
    public final CommandResult getExpectedResult() {
        return initialResult;
    }

    @Override
    public final CommandResult getActualResult() {
        return result;
    }
}
