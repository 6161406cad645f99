package app.modbus;

import java.io.IOException;

import modbus.ModbusException;
import xml.ConfigFileWriter;
import xml.ConfigElementSource;
import xml.SettingsNode;
import xml.ValueListener;

/**
 * The outcome of a command: the Modbus exception it gave, if any, plus whatever data the
 * implementing class keeps. A command keeps two results, the expected one saved with it and
 * the one of its last run; the command passes when they are equal.
 * <p>
 * The static members build results that hold only an exception, and write and read the
 * <i>exception</i> element of a saved result.
 */
public interface CommandResult extends ConfigElementSource {
	/** A result without exception and without data. */
	SimpleResult SUCCESS = SimpleResult.SUCCESS;

	/** The same result as {@link #SUCCESS}. */
	SimpleResult success = SUCCESS;

	/** The same result as {@link #SUCCESS}. */
	SimpleResult NONE = SUCCESS;

	/**
	 * Get the exception of this result.
	 *
	 * @return the exception, or null if the command succeeded
	 */
	ModbusException getError();

	/**
	 * A result is written as its exception element, if it has one.
	 */
	@Override
	default void writeTo(ConfigFileWriter out) throws IOException {
		// A result without an exception writes no element at all.
		if (getError() != null)
			writeException(out, getError());
	}

	/**
	 * Get the result that holds only the given exception.
	 *
	 * @param error the exception, or null for success
	 */
	static SimpleResult of(ModbusException error) {
		return SimpleResult.of(error);
	}

	/**
	 * Get the node that reads an <i>exception</i> element and hands the ModbusException it
	 * builds to the listener.
	 */
	static SettingsNode createExceptionNode(ValueListener listener) {
		return new ModbusExceptionParser(listener);
	}

	/**
	 * Other names for createExceptionNode; each call returns a new node.
	 */
	static SettingsNode of(ValueListener listener) {
		return createExceptionNode(listener);
	}

	static SettingsNode create(ValueListener listener) {
		return createExceptionNode(listener);
	}

	/**
	 * Write an <i>exception</i> element, as read back by {@link #createExceptionNode}.
	 */
	static void writeException(ConfigFileWriter out, ModbusException error)
			throws IOException {
		out.startElement("exception");
		out.write("error", error.getError());
		// A null code is written as an empty string, so the id element is always present.
		out.write("id", error.getCode() == null ? "" : error.getCode());
		// The explanation element is optional and left out when there is no detail.
		if (error.getDetail() != null)
			out.write("explanation", error.getDetail());
		out.write("is_response", error.isResponse());
		out.endElement("exception");
	}

	static void writeXml(ConfigFileWriter out, ModbusException error)
			throws IOException {
		writeException(out, error);
	}
}
