package app.modbus;

import modbus.ModbusException;
import modbus.RegisterLayout;
import modbus.RetryingTransactor;
import modbus.MasterRegisterFunctions;
import xml.ConfigFileWriter;
import uk.co.norrotec.util.Value;
import uk.co.norrotec.util.ValueType;

import java.io.IOException;

/**
 * This is the data model for the Write Single Register command.
 * Settings are transferred to and from the configuration file in order to
 * create/reproduce the command.
 */
public final class WriteSingleRegisterCommand implements ModbusCommand {
    /**
     * The name of the command.
     */
    private final String name;

    /**
     * The slave id.
     */
    private final int slaveId;

    /**
     * Not range-checked here. The panel field limits it to 0 to 65535, and execute writes at it.
     */
    private final int address;
    private final ValueType type;
    private final int radix;
    private final Value xValue;

    /**
     * Result as loaded with the command.
     */
    private final CommandResult requestResult;

    /**
     * Result of the last execution; initially the loaded result.
     */
    private CommandResult currentResult;

    /**
     * Holds the settings of one Write Single Holding Register command and the results loaded with
     * it and from its last run.
     */
    WriteSingleRegisterCommand(String name, int slaveId, int address, ValueType type,
        int radix, Value xValue, ModbusException exception) {
        // name, type and xValue must be non-null, because equals and hashCode call methods on
        // them.
        this.name = name;
        this.slaveId = slaveId;
        this.address = address;
        this.type = type;
        this.radix = radix;
        this.xValue = xValue;
        // Built from the given exception; currentResult starts as the same object until execute
        // replaces it.
        this.requestResult = CommandResult.of(exception);
        this.currentResult = requestResult;
    }

    /**
     * Get the slave id.
     */
    public final int getSlaveId() {
        return slaveId;
    }

    /**
     * Return the address field.
     */
    public final int getAddress() {
        return address;
    }

    /**
     * Get the data type of the command.
     */
    public final ValueType getType() {
        return type;
    }

    /**
     * Get the preferred radix.
     */
    public final int getRadix() {
        return radix;
    }

    /**
     * Returns the object that holds the value sent to the remote slave.
     */
    public final Value getXValue() {
        return xValue;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || other.getClass() != getClass()) {
            return false;
        }
        WriteSingleRegisterCommand otherCommand = (WriteSingleRegisterCommand)other;

        // Both results take part in equality. hashCode leaves them out, which still gives equal
        // commands equal hashes.
        return otherCommand.name.equals(name)
            && otherCommand.slaveId == slaveId
            && otherCommand.address == address
            && otherCommand.type == type
            && otherCommand.radix == radix
            && otherCommand.xValue.equals(xValue)
            && otherCommand.requestResult.equals(requestResult)
            && otherCommand.currentResult.equals(currentResult)
            ;
    }

    @Override
    public final int hashCode() {
        // Example: with name hash h, slave 1 and address 6, hc becomes (87 + h) * 29 + 1, then
        // that * 29 + 6. Int overflow wraps silently and does no harm.
        int hc = 87 + name.hashCode();

        hc = hc * 29 + slaveId;
        hc = hc * 29 + address;
        hc = hc * 29 + type.hashCode();
        hc = hc * 29 + radix;
        hc = hc * 29 + xValue.hashCode();

        return hc;
    }

    @Override
    public final String toString() {
        return name;
    }

    public final String getDisplayName() {
        // Same text as the panel's title.
        return "6 Write Single Holding Register";
    }

    public final String getCommandId() {
        // Same key as WriteSingleRegisterPanel.getCommandKey.
        return "cmd_6";
    }

    /**
     * Execute this command and handle the result.
     * @param t the handle to the transactor in the backend
     * @param rc the object that is associated with the entire execution
     */
    public final void execute(RetryingTransactor t, Device rc) {
        // The whole request build and send sits inside the try, so any ModbusException from it is
        // recorded as the result.
        try {
            // Build a register source to match this command's
            // datatype, then use that to assemble a request.
            RegisterLayout layout = rc.getBigValues().getOptions();
            SlaveSettings slaveSettings = rc.getGeneral();
            // Limits and checking options are read on every execution, so the current settings
            // apply.
            int maxPdu =
                (Integer)slaveSettings.getMaxPdu().getValue();
            boolean enforceCountLimits =
                (Boolean)slaveSettings.getEnforceCountLimits()
                    .getValue();
            boolean strictChecking =
                (Boolean)slaveSettings.getStrictChecking().getValue();
            boolean allowLongMessages =
                (Boolean)slaveSettings.getAllowLongMessages()
                    .getValue();
            // The typed value is wrapped in a register model with the accessor's layout before the
            // request is built.
            RegisterDataModel rs =
                new RegisterDataModel(xValue, layout);
            MasterRegisterFunctions request =
                new MasterRegisterFunctions(rs, t, slaveId, maxPdu,
                    enforceCountLimits, strictChecking, allowLongMessages);

            // Writes at this command's own address.
            request.execute(address);
            // Reached only when request.execute returns normally.
            currentResult = CommandResult.success;
        } catch (ModbusException e) {
            // Only ModbusException is captured; other exceptions propagate and leave currentResult
            // unchanged.
            currentResult = CommandResult.of(e);
        }
    }

    public final void writeXml(ConfigFileWriter writer) throws IOException {
        writer.write("name", name);
        writer.write("slaveid", slaveId);
        writer.write("address", address);
        writer.write("type", type.toString());
        // The radix is saved in NumberField's text form.
        writer.write("radix", RadixField.formatRadix(radix));
        // The value is always saved with radix 16, whatever the display radix is.
        writer.write("xvalue", xValue, 16);
        // Only the loaded result is saved, not the last execution result.
        writer.write("result", requestResult);
    }

    /**
     * Fixed at construction; execute never changes it.
     */
    public final CommandResult getRequestResult() {
        return requestResult;
    }

    /**
     * Starts as the loaded result and is replaced on each execute.
     */
    public final CommandResult getResponseResult() {
        return currentResult;
    }
}
