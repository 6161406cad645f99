/*
 * Holds one configured function 4 request and runs it against a device. execute builds a value
 * array, wraps it in a register map, and lets MasterRegisterFunctions fill it from the slave; the
 * array and any error become the new current result. The initial result set at construction is
 * what writeTo saves, while getResultState reports the latest run. Settings such as the maximum
 * PDU size are read from the device on every execute.
 */
package app.modbus;

import java.io.IOException;
import xml.ConfigFileWriter;
import modbus.ModbusException;
import modbus.MasterRegisterFunctions;
import modbus.RegisterLayout;
import modbus.RetryingTransactor;
import uk.co.norrotec.util.ValueType;
import uk.co.norrotec.util.Value;
import uk.co.norrotec.util.ValueException;

/**
 * A Modbus function 4 request. The values it reads are held per command in a InputRegistersResult, and
 * the initial response is kept for saving.
 */
public final class ReadInputRegistersCommand implements ModbusCommand {
    private final String name;
    private final int slaveId;
    private final int address;
    private final int count;
    private final ValueType dataType;
    private final int radix;
    final boolean compareValues;
    /**
     * Replaced on every execute; until the first run it is the same object as initialResult.
     */
    private InputRegistersResult result;
    /**
     * Holds the data and error that were loaded with the command; execute never changes it.
     */
    private final InputRegistersResult initialResult;

    ReadInputRegistersCommand(String name, int slaveId, int address,
            int count, ValueType dataType, int radix, boolean compareValues, ModbusException error,
            uk.co.norrotec.util.Value[] data) {
        this.name = name;
        this.slaveId = slaveId;
        this.address = address;
        this.count = count;
        this.dataType = dataType;
        this.radix = radix;
        this.compareValues = compareValues;
        // Passing this before construction has finished means the InputRegistersResult sees a command
        // whose result field is not yet set.
        this.initialResult = new InputRegistersResult(this, data, error);
        this.result = this.initialResult;
    }

    public int getSlaveId() {
        return this.slaveId;
    }

    public int getAddress() {
        return this.address;
    }

    public int getCount() {
        return this.count;
    }

    public ValueType getDataType() {
        return this.dataType;
    }

    public int getRadix() {
        return this.radix;
    }

    public boolean isCompareValues() {
        return this.compareValues;
    }

    public InputRegistersResult getResult() {
        return this.result;
    }

    public InputRegistersResult getInitialResult() {
        return this.initialResult;
    }

    /**
     * Both the initial and the current result take part, so a command compares unequal to itself
     * as it was before a run once execute has stored a different result.
     */
    @Override
    public boolean equals(Object other) {
        ReadInputRegistersCommand o;

        if (this == other) return true;
        if (other == null) return false;
        if (other.getClass() != getClass()) return false;
        o = (ReadInputRegistersCommand)other;
        if ( !o.name.equals(this.name)) return false;
        if (o.slaveId != this.slaveId) return false;
        if (o.address != this.address) return false;
        if (o.count != this.count) return false;
        if (o.dataType != this.dataType) return false;
        if (o.radix != this.radix) return false;
        if (o.compareValues != this.compareValues) return false;
        if ( !o.initialResult.equals(this.initialResult)) return false;
        if ( !o.result.equals(this.result)) return false;
        return true;
    }

    /**
     * Leaves out both results, which keeps it consistent with equals: commands that are equal have
     * the same fields and therefore the same hash. Each field is folded in as hash * 29 + value,
     * starting from 87 plus the name's hash.
     */
    @Override
    public int hashCode() {
        int hash;

        hash = 87;
        hash = hash + this.name.hashCode();
        hash = hash * 29 + this.slaveId;
        hash = hash * 29 + this.address;
        hash = hash * 29 + this.count;
        hash = hash * 29 + this.dataType.hashCode();
        hash = hash * 29 + this.radix;
        hash = hash * 29 + (this.compareValues ? 1 : 0);
        return hash;
    }

    @Override
    public String toString() {
        return this.name;
    }

    @Override
    public String getTitle() {
        return "4 Read Input Registers";
    }

    @Override
    public String getCommandName() {
        return "cmd_4";
    }

    @Override
    public void execute(RetryingTransactor transport, Device device) throws ValueException {
        // A fresh array for each run, sized to count in the command's data type, so values from an
        // earlier run are never reused.
        Value[] data = this.dataType.createArray(this.count);

        try {
            // The register layout comes from the device's big-value options and decides how values
            // of this type map onto registers.
            RegisterLayout layout = device.getBigValues().getOptions();
            // The map writes received values into data starting at this.address, so data holds the
            // results once the read returns.
            ContiguousRegisterMap bank = new ContiguousRegisterMap(layout, this.dataType, this.address, data);
            SlaveSettings p = device.getGeneral();
            int maxPdu = (int)p.getMaxPdu().getValue();
            boolean enforceCount = (boolean)p.getEnforceCountLimits().getValue();
            boolean strictChecks = (boolean)p.getStrictChecking().getValue();
            boolean allowLong = (boolean)p.getAllowLongMessages().getValue();
            MasterRegisterFunctions e = new MasterRegisterFunctions(bank, transport, this.slaveId, maxPdu, enforceCount, strictChecks,
                allowLong);

            // On success data now holds the read values and goes into a result with no error.
            e.readInputRegisters(this.address, this.count);
            this.result = new InputRegistersResult(this, data, null);
        } catch (ModbusException error) {
            // A failed read keeps whatever data holds at that point together with the error.
            this.result = new InputRegistersResult(this, data, error);
        }
    }

    /**
     * Saves the configuration and the initial result, not the result of the latest run.
     */
    @Override
    public void writeTo(ConfigFileWriter writer) throws IOException {
        writer.write("name", this.name);
        writer.write("slaveid", this.slaveId);
        writer.write("address", this.address);
        writer.write("count", this.count);
        writer.write("type", this.dataType.toString());
        writer.write("radix", RadixField.formatRadix(this.radix));
        writer.write("comparevalues", this.compareValues);

        writer.startElement("result");
        writer.write("xdata", this.initialResult.routes, 16);
        // The exception is written only when the initial result holds one.
        if (this.initialResult.outcome != null)
            CommandResult.writeException(writer, this.initialResult.outcome);

        writer.endElement("result");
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
