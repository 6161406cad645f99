/*
 * Holds the outcome of a Read Coils command: a private copy of the received bytes and any error.
 * Two results are equal when their errors are equal. Without errors they are equal when the owning
 * command does not compare values or the bytes match. The constant hashCode stays consistent with
 * that loose equality.
 */
package app.modbus;

import java.util.Arrays;

import modbus.ModbusException;

public final class ReadCoilsResult implements CommandResult {
	private ReadCoilsCommand command;
	final byte[] data;
	final ModbusException error;

	ReadCoilsResult(ReadCoilsCommand command, byte[] data,
	    ModbusException error) {
		this.command = command;
		// The bytes are cloned here and in getData, so no caller shares the stored array.
		this.data = data.clone();
		this.error = error;
	}

	@Override
	public ModbusException getError() {
		return error;
	}

	public byte[] getData() {
		return data.clone();
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (obj.getClass() != getClass())
			return false;
		ReadCoilsResult result = (ReadCoilsResult) obj;
		if (result.error != null)
			return result.error.equals(error);
		if (error != null)
			return false;
		if (command.compareValues && !Arrays.equals(result.data, data))
			return false;
		return true;
	}

	@Override
	public int hashCode() {
		return 0;
	}
}
