package app.modbus;

import xml.ConfigFileWriter;
import java.io.IOException;
import java.util.Arrays;
import modbus.ModbusException;
import modbus.MasterRegisterFunctions;
import modbus.RegisterLayout;
import modbus.RetryingTransactor;
import uk.co.norrotec.util.ValueType;
import uk.co.norrotec.util.Value;
import uk.co.norrotec.util.ValueException;

/**
 * The command for Read/Write multiple holding registers.
 */
public final class ReadWriteRegistersCommand
	implements ModbusCommand {

	private final String name;
	private final int slaveId;
	private final int readAddress;
	private final int readCount;
	private final int writeAddress;
	private final Value[] writeData;
	private final ValueType type;
	private final int radix;
	final boolean compareValues;
	//result of the last execution
	private ReadWriteRegistersResult result;
	private final ReadWriteRegistersResult defaultResult;

	ReadWriteRegistersCommand(String name, int slaveId,
			int readAddress, int readCount, int writeAddress, Value[] writeData,
			ValueType type, int radix, boolean compareValues,
			ModbusException error, Value[] readData) {

		this.name = name;
		this.slaveId = slaveId;
		this.readAddress = readAddress;
		this.readCount = readCount;
		this.writeAddress = writeAddress;
		// Cloned so that later changes to the caller's array don't alter this command;
		// getWriteData hands out this clone itself.
		this.writeData = writeData.clone();
		this.type = type;
		this.radix = radix;
		this.compareValues = compareValues;
		// defaultResult keeps the read data and error given at construction. result starts as the
		// same object and is replaced on each execute.
		defaultResult = new ReadWriteRegistersResult(this,readData,error);
		result = defaultResult;
	}

	/**
	 * Get the slave ID.
	 *
	 * @return the slave ID.
	 */
	public int getSlaveId() {
		return slaveId;
	}
	/**
	 * Get the address where to read.
	 *
	 * @return the address.
	 */
	public int getReadAddress() {

		return readAddress;
	}

	/**
	 * Get the number of values to be read.
	 *
	 * @return the number of values.
	 */
	public int getReadCount() {

		return readCount;
	}

	/**
	 * Get the address where to write the data.
	 *
	 * @return the writing address.
	 */
	public int getWriteAddress() {

		return writeAddress;
	}

	/**
	 * Get the data to be written.
	 *
	 * @return the data to be written.
	 */
	public Value[] getWriteData() {

		return writeData;
	}

	/**
	 * Get the data type.
	 *
	 * @return the data type.
	 */
	public ValueType getType() {

		return type;
	}

	/**
	 * Get the radix.
	 *
	 * @return the radix.
	 */
	public int getRadix() {

		return radix;
	}

	/**
	 * Get the command title.
	 *
	 * @return the title.
	 */
	public String getTitle() {

		return "23 Read/Write Multiple Holding Registers";
	}

	/**
	 * Get the command key for online help.
	 *
	 * @return the command key.
	 */
	public String getCommandKey() {

		return "cmd_23";
	}

	/**
	 * get the default response data.
	 *
	 * @return returns the default modeled response data.
	 */
	public CommandResult getDefaultResult() {

		return defaultResult;
	}

	/**
	 * get the real response data.
	 *
	 * @return the response data.
	 */

	public CommandResult getResult() {

		return result;
	}

	/**
	 * Check whether the read values are to be compared.
	 *
	 * @return true if the values are compared.
	 */
	public boolean isCompareValues() {
		return compareValues;
	}
    /**
	 * Get the response data of the last execution.
	 *
	 * @return the response data after execution.
	 */
    public ReadWriteRegistersResult getResultData() {
    	return result;
    }
    /**
     * Get the default response data.
     *
     * @return the default response data.
     */
    public ReadWriteRegistersResult getDefaultResultData() {
    	return defaultResult;
    }
    /**
	 * Execute the command.
	 * The response data, or the error, is kept in "result".
	 * @param transactor the transactor to use.
	 * @param context the device to use.
	 * @throws ValueException on invalid values.
	 */
	public void execute(RetryingTransactor transactor, Device context)
			throws ValueException {

		Value[] modelData;
		RegisterLayout layout;
		RegisterBank context2;
		MasterRegisterFunctions request;
		SlaveSettings settings;
		int maxPdu;
		boolean enforceCountLimits;
		boolean strictChecking;
		boolean allowLongMessages;
		/**get data type and number of data. */
		modelData = type.createArray(readCount);
		 try {
			    //get the register layout
		    	layout = context.getBigValues().getOptions();
		        settings = context.getGeneral();
			    maxPdu = (Integer) settings.getMaxPdu().getValue();
			    enforceCountLimits = (Boolean) settings.getEnforceCountLimits().getValue();
			    strictChecking = (Boolean) settings.getStrictChecking().getValue();
			    allowLongMessages = (Boolean) settings.getAllowLongMessages().getValue();

			    // The bank joins the read buffer and the write values with the device's current
			    // register layout.
			    context2 = new RegisterBank(readAddress, modelData,
			                          writeAddress, writeData, type, layout);
			    request = new MasterRegisterFunctions(context2, transactor,
			                          slaveId, maxPdu,
			                          enforceCountLimits, strictChecking, allowLongMessages);

			    // The write count passed is the number of values in writeData.
			    request.execute(
			                              readAddress, readCount,
			                              writeAddress, writeData.length);
			    //update the result variable
			    result = new ReadWriteRegistersResult(this, modelData, null);
		 } catch (ModbusException error) {
			 // On a Modbus error the buffer is kept with the error. A ValueException is not caught
			 // and leaves result unchanged.
			 result = new ReadWriteRegistersResult(
	                                           this, modelData, error);
		 }
	}

	/**
	 * Save the command.
	 *
	 * @param out the writer to save the configuration to.
	 * @throws IOException when an I/O error occurs.
	 */
	public void save(ConfigFileWriter out)
				throws IOException {


		out.write("name", name);

		out.write("slaveid", slaveId);

		out.write("readaddress", readAddress);
		out.write("readcount", readCount);

		out.write("writeaddress", writeAddress);

		out.write("type", type.toString());
		out.write("radix", RadixField.formatRadix(radix));

		out.write("comparevalues", compareValues);

		// Data arrays are always saved in base 16, whatever the display radix.
		out.write("xwritedata", writeData, 16);
		out.startElement("result");
		// Only defaultResult is saved, never the last execution's result. The exception element is
		// written only when there is an error.
		out.write("xreaddata", defaultResult.data, 16);
		if (defaultResult.error != null) {
			CommandResult.writeException(out, defaultResult.error);
		}
		out.endElement("result");
	}

    /**
     * Check for equality.
     *
     * @param obj the other object to compare this object with.
     * @return true if the two objects are equal.
     */
    @Override
    public boolean equals(Object obj) {

            ReadWriteRegistersCommand cmd;

            if (this == obj)
                   return true;
            if (obj == null)
                   return false;
            if (obj.getClass() != this.getClass())
                   return false;

            cmd = (ReadWriteRegistersCommand) obj;

            if (! cmd.name.equals(this.name))
                   return false;
            if (cmd.slaveId != this.slaveId)
                   return false;
            if (cmd.readAddress != this.readAddress)
                   return false;
            if (cmd.readCount != this.readCount)
                   return false;
            if (cmd.writeAddress != this.writeAddress)
                   return false;
            if (cmd.type != this.type)
                   return false;
            //radix...基数
            if (cmd.radix != this.radix)
                   return false;
            if (cmd.compareValues != this.compareValues)
                   return false;
            if (! Arrays.equals(cmd.writeData, this.writeData))
                   return false;
            // Equality includes both the default result and the last execution result, so
            // executing a command can change what it equals.
            if (! cmd.defaultResult.equals(this.defaultResult))
                   return false;
            if (! cmd.result.equals(this.result))
                   return false;

            return true;
    }

    /**
     * Get the hash code.
     *
     * @return the hash code.
     */
    @Override
    public int hashCode() {

            // The hash covers only fields that equals also compares. For example, with name hash h
            // and slaveId 1, the value after two steps is 29 * (87 + h) + 1.
            int prime = 29;
            int result;

            result = 87;
            result = result + name.hashCode();
            result = prime * result + slaveId;
            result = prime * result + readAddress;
            result = prime * result + readCount;
            result = prime * result + writeAddress;
            result = prime * result + type.hashCode();
            result = prime * result + radix;
            result = prime * result + (compareValues ? 1 : 0);
            result = prime * result + Arrays.hashCode(writeData);

            return result;
    }

    /**
     * Get the name of this command.
     *
     * @return the name of this command.
     */
    @Override
    public String toString() {

            return name;
    }
}
