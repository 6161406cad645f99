package app.modbus;

import java.io.IOException;

import modbus.ModbusException;
import modbus.RegisterLayout;
import modbus.MasterRegisterFunctions;
import modbus.RetryingTransactor;

/**
 * The mask write register command.
 */
public final class MaskWriteRegisterCommand implements ModbusCommand {
    /**
     * The settings fields never change after construction. Only result changes, and execute
     * replaces it.
     */
    private final String name;
    private final int slaveId;
    private final int address;
    private final uk.co.norrotec.util.ValueType type;
    private final int radix;
    private final uk.co.norrotec.util.Value orMask;
    private final uk.co.norrotec.util.Value andMask;
    private SimpleResult result;
    private final SimpleResult initialResult;

    /**
     * Initialise a new instance
     *
     * @param name
     *            The command name
     * @param slaveId
     *            The slave ID
     * @param address
     *            The address
     * @param type
     *            The data type
     * @param radix
     *            The radix
     * @param orMask
     *            The OR mask
     * @param andMask
     *            The AND mask
     * @param initialResult
     *            The initial result
     */
    MaskWriteRegisterCommand(String name, int slaveId, int address,
            uk.co.norrotec.util.ValueType type, int radix, uk.co.norrotec.util.Value orMask,
            uk.co.norrotec.util.Value andMask, ModbusException initialResult) {
        this.name = name;
        this.slaveId = slaveId;
        this.address = address;
        this.type = type;
        this.radix = radix;
        this.orMask = orMask;
        this.andMask = andMask;
        // The supplied exception becomes both the saved initial result and the starting value of
        // result.
        this.initialResult = SimpleResult.of(initialResult);
        result = this.initialResult;
    }

    /**
     * @return The slave ID
     *
     */
    public int getSlaveId() {
        return slaveId;
    }

    /**
     * @return The address
     *
     */
    public int getAddress() {
        return address;
    }

    /**
     * @return the data type
     */
    public uk.co.norrotec.util.ValueType getType() {
        return type;
    }

    /**
     * @return The radix
     *
     */
    public int getRadix() {
        return radix;
    }

    /**
     * @return The OR mask
     *
     */
    public uk.co.norrotec.util.Value getOrMask() {
        return orMask;
    }

    /**
     * @return The AND mask
     *
     */
    public uk.co.norrotec.util.Value getAndMask() {
        return andMask;
    }

    /*
     * Object methods
     */

    /*
     * (non-Javadoc)
     *
     * @see java.lang.Object#equals(java.lang.Object)
     */
    /**
     * Compare MaskWriteRegisterCommands
     *
     * @param obj
     *            The object to compare with
     *
     * @return true if the MaskWriteRegisterCommands have identical internal
     *         state, false otherwise
     *
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (obj.getClass() != getClass()) {
            return false;
        }
        MaskWriteRegisterCommand command = (MaskWriteRegisterCommand) obj;
        // The name must not be null, because it is dereferenced here and in hashCode.
        if (!command.name.equals(name)) {
            return false;
        }
        if (command.slaveId != slaveId) {
            return false;
        }
        if (command.address != address) {
            return false;
        }
        // The type is compared by reference, not with equals.
        if (command.type != type) {
            return false;
        }
        if (command.radix != radix) {
            return false;
        }
        if (!command.orMask.equals(orMask)) {
            return false;
        }
        if (!command.andMask.equals(andMask)) {
            return false;
        }
        if (!command.initialResult.equals(initialResult)) {
            return false;
        }
        // The result is part of equality, so two commands that are equal before one runs execute
        // may differ afterwards.
        if (!command.result.equals(result)) {
            return false;
        }
        return true;
    }

    /*
     * (non-Javadoc)
     *
     * @see java.lang.Object#hashCode()
     */
    /**
     * @return hash code
     *
     */
    @Override
    public int hashCode() {
        // Only the settings fields are hashed, not the results. The hash stays stable across
        // execute and is still consistent with equals, because equal commands share these fields.
        int hash = 87 + name.hashCode();
        hash = hash * 29 + slaveId;
        hash = hash * 29 + address;
        hash = hash * 29 + type.hashCode();
        hash = hash * 29 + radix;
        hash = hash * 29 + orMask.hashCode();
        hash = hash * 29 + andMask.hashCode();
        return hash;
    }

    @Override
    public String toString() {
        return name;
    }

    /*
     * ModbusCommand methods
     */

    /**
     * @return The description of the function implemented by the command
     *
     */
    @Override
    public String getDescription() {
        // The leading 22 is the Modbus function code for mask write, and matches the "cmd_22" key.
        return "22 Mask Write Holding Register";
    }

    /**
     * @return The key for the command in the Commands resource bundle
     *
     */
    @Override
    public String getCommandKey() {
        return "cmd_22";
    }

    @Override
    public void execute(RetryingTransactor transactor, Device device) {
        try {
            MasterRegisterFunctions cmd;

            // The layout and slave settings are read from the device on every execution, so
            // changes to them apply on the next run without rebuilding the command.
            RegisterLayout layout = device.getBigValues().getOptions();
            FixedValueSizeAccessor type = new FixedValueSizeAccessor(this.type.getEncoding(), layout);
            SlaveSettings settings = device.getGeneral();
            // The casts assume these settings hold an Integer and Booleans. A ClassCastException
            // is not caught here, because only ModbusException is.
            int maxPdu = (Integer) settings.getMaxPdu().getValue();
            boolean enforceCountLimits = (Boolean) settings.getEnforceCountLimits().getValue();
            boolean strictChecking = (Boolean) settings.getStrictChecking().getValue();
            boolean allowLongMessages = (Boolean) settings.getAllowLongMessages().getValue();
            cmd = new MasterRegisterFunctions(type, transactor, slaveId,
                    maxPdu, enforceCountLimits, strictChecking, allowLongMessages);
            // The AND mask is passed before the OR mask, which is the reverse of the field and
            // save order.
            cmd.maskWrite(address, andMask.getRaw(), orMask.getRaw());
            result = SimpleResult.SUCCESS;
        } catch (ModbusException ex) {
            // A failure is recorded in result, so a ModbusException never propagates out of
            // execute.
            result = SimpleResult.of(ex);
        }
    }

    /**
     * Save details in XML
     *
     * @param out
     *            The writer to write to
     *
     * @exception java.io.IOException
     *                if an I/O error occurs
     *
     */
    @Override
    public void save(xml.ConfigFileWriter out) throws IOException {
        out.writeString("name", name);
        out.writeInt("slaveid", slaveId);
        out.writeInt("address", address);
        out.writeString("type", type.toString());
        out.writeString("radix", RadixField.formatRadix(radix));
        out.writeValue("ormask", orMask, radix);
        out.writeValue("andmask", andMask, radix);
        // Only the initial result is saved, so the outcome of executions is not persisted.
        out.write("result", initialResult);
    }

    /**
     * @return The initial result
     *
     */
    @Override
    public CommandResult getInitialResult() {
        return initialResult;
    }

    /**
     * @return The result from the last time the command was executed
     *
     */
    @Override
    public CommandResult getResult() {
        return result;
    }
}
