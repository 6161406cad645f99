/*
 * Holds one configured function 15 request that writes a byte array of coil data to a slave.
 * execute wraps the data in a ByteRegisterFile, reads the device's protocol settings and sends the
 * request through MasterRegisterFunctions. The outcome replaces the current result, while the
 * initial result from construction is the one saved by writeTo.
 */
package app.modbus;

import java.io.IOException;
import java.util.Arrays;
import xml.ConfigFileWriter;
import modbus.ModbusException;
import modbus.MasterRegisterFunctions;
import modbus.RetryingTransactor;
import uk.co.norrotec.util.ValueException;

public final class WriteCoilsCommand implements ModbusCommand {
    private final String name;
    private final int slaveId;
    private final int address;
    private final byte[] data;
    private final CommandResult initialResult;
    private CommandResult result;

    WriteCoilsCommand(String name, int slaveId, int address, byte[] data, ModbusException error) {
        this.name = name;
        this.slaveId = slaveId;
        this.address = address;
        // Copied on the way in and on the way out, so callers cannot change the data after
        // construction.
        this.data = data.clone();
        // CommandResult.of turns the expected error, which may be null, into the initial result.
        this.initialResult = CommandResult.of(error);
        this.result = initialResult;
    }

    public int getSlaveId() {
        return this.slaveId;
    }

    public int getAddress() {
        return this.address;
    }

    public byte[] getData() {
        return this.data.clone();
    }

    @Override
    public boolean equals(Object other) {
        WriteCoilsCommand o;

        if (this == other) return true;
        if (other == null) return false;
        if (other.getClass() != getClass()) return false;
        o = (WriteCoilsCommand)other;
        if ( !o.name.equals(name)) return false;
        if (o.slaveId != slaveId) return false;
        if (o.address != address) return false;
        if ( !Arrays.equals(o.data, data)) return false;
        // Results take part in equality but not in hashCode, which stays consistent because equal
        // commands share all hashed fields.
        if ( !o.initialResult.equals(initialResult)) return false;
        if ( !o.result.equals(result)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int hash = 87;
        hash = hash + name.hashCode();
        hash = hash * 29 + slaveId;
        hash = hash * 29 + address;
        hash = hash * 29 + Arrays.hashCode(data);
        return hash;
    }

    @Override
    public String toString() {
        return this.name;
    }

    @Override
    public String getTitle() {
        return "15 Write Multiple Coils";
    }

    @Override
    public String getCommandName() {
        return "cmd_15";
    }

    @Override
    public void execute(RetryingTransactor transport, Device device) throws ValueException {

        try {
            // The request data is served to the function code from this.address onwards.
            ByteRegisterFile request = new ByteRegisterFile(this.address, data);
            SlaveSettings p = device.getGeneral();
            int maxPdu = (int)p.getMaxPdu().getValue();
            boolean enforceCount = (boolean)p.getEnforceCountLimits().getValue();
            boolean strictChecks = (boolean)p.getStrictChecking().getValue();
            boolean allowLong = (boolean)p.getAllowLongMessages().getValue();
            MasterRegisterFunctions e = new MasterRegisterFunctions(request, transport, this.slaveId, maxPdu, enforceCount, strictChecks,
                allowLong);

            // The length passed is the number of bytes in data.
            e.writeMultipleCoils(this.address, data.length);
            // A successful write stores the shared SUCCESS result; a Modbus error is stored
            // instead through CommandResult.of.
            this.result = CommandResult.SUCCESS;
        } catch (ModbusException error) {
            this.result = CommandResult.of(error);
        }
    }

    @Override
    public void writeTo(ConfigFileWriter writer) throws IOException {
        writer.write("name", this.name);
        writer.write("slaveid", this.slaveId);
        writer.write("address", this.address);
        writer.writeBytes("data", data);
        // Only the initial result is saved, never the outcome of a run.
        writer.write("result", this.initialResult);
    }

    @Override
    public CommandResult getInitialResultState() {
        return this.initialResult;
    }

    @Override
    public CommandResult getResultState() {
        return this.result;
    }
}
