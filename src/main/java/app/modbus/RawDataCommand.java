/*
 * Sends a fixed byte sequence over the transactor's connection and records the bytes that come
 * back as the current result. That result is then compared with the expected result loaded from
 * configuration. The constructor builds the expected result once. The actual result starts as that
 * same object and is replaced on each call to execute. writeTo saves only the expected result.
 */
package app.modbus;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.Arrays;

import modbus.TrafficTrace;
import modbus.ModbusException;
import modbus.RetryingTransactor;
import transport.Connection;
import transport.TransportException;
import xml.ConfigFileWriter;

public final class RawDataCommand implements ModbusCommand
{
	private final String name;
	private final byte[] sendData;
	final boolean compareValues;
	private final RawDataResult expectedResult;
	/**
	 * Because this starts as the expected result, getCurrentResult returns the expected outcome
	 * until execute has run.
	 */
	private RawDataResult actualResult;

	RawDataCommand (String name,
					byte[] sendData,
					boolean compareValues,
					ModbusException error,
					byte[] expectedData)
	{
		this.name = name;
		// The send data is cloned on the way in, but getSendData returns this same array.
		this.sendData = (byte[]) sendData.clone ();
		this.compareValues = compareValues;
		expectedResult = new RawDataResult (this, expectedData, error);
		actualResult = expectedResult;
	} // RawDataCommand

	public byte[] getSendData ()
	{
		return sendData;
	} // getSendData

	public boolean isCompareValues ()
	{
		return compareValues;
	} // isCompareValues

	public RawDataResult getActualResult ()
	{
		return actualResult;
	} // getActualResult

	public RawDataResult getExpectedResult ()
	{
		return expectedResult;
	} // getExpectedResult

	@Override
	public boolean equals (Object obj)
	{
		RawDataCommand other;

		// If this is the same object ...

		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (obj.getClass () != getClass ())
			return false;

		other = (RawDataCommand) obj;

		// Compare the values

		if (!other.name.equals (name))
			return false;
		if (!Arrays.equals (other.sendData, sendData))
			return false;
		if (other.compareValues != compareValues)
			return false;
		if (!other.expectedResult.equals (expectedResult))
			return false;
		// Both the expected and the actual results take part, so two commands with the same
		// settings differ once one of them has been run with a different outcome.
		if (!other.actualResult.equals (actualResult))
			return false;

		return true;
	} // equals

	@Override
	public int hashCode ()
	{
		int hash;

		// The hash is 29*(29*(87+nameHash)+dataHash)+flag, where flag is 1 when compareValues is
		// set. Results are left out, so commands that equals separates can still share a hash.
		hash = 87 + name.hashCode ();
		hash = 29 * hash + Arrays.hashCode (sendData);
		hash = 29 * hash + (compareValues ? 1 : 0);

		return hash;
	} // hashCode

	@Override
	public String toString ()
	{
		return name;
	} // toString

	@Override
	public String getLabel ()
	{
		return "Send Raw Data";
	} // getLabel

	@Override
	public String getCommandKey()
	{
		return "cmd_raw";
	} // getCommandKey

	/**
	 * Transport failures and interrupted I/O are turned into a result with empty data and a Modbus
	 * error instead of being thrown. Any other IOException, and InterruptedException, reach the
	 * caller and leave actualResult as it was.
	 */
	@Override
	public void execute (RetryingTransactor transactor, Device profile)
		throws IOException, InterruptedException
	{
		Connection device;
		TrafficTrace trace;

		try
		{
			device = transactor.getConnection ();
			trace = transactor.getTrace ();

			// Send the data

			device.write (sendData, 0, sendData.length);
			// The trace is optional. Sent and received bytes are logged only when the transactor
			// supplies one.
			if (trace != null)
				trace.log (">", sendData, 0, sendData.length);

			// Receive the response

			int count;

			byte[] receiveData;

			receiveData = new byte[65541];

			// The read can fill the whole buffer. It returns how many bytes it stored, and only
			// that many are logged and kept.
			count =
				device.read (receiveData, 0, 65541, 1000, true);
			if (trace != null)
				trace.log ("<", receiveData, 0, count);

			// Copy the received bytes

			byte[] data;

			// Copies exactly count bytes, so the result holds what was received and nothing more.
			// A count of zero gives an empty array.
			data = new byte[count];
			for (int i = 0; i < count; i++)
				data[i] = receiveData[i];
			actualResult = new RawDataResult (this, data, null);
		} // try
		catch (TransportException ex)
		{
			ModbusException error;

			// Generate a Modbus error code

			error =
				new ModbusException (11,
									 ex.getErrorCode (), ex.getMessage ());
			// The transport's own error code and message are carried into the ModbusException so
			// the displayed error shows the cause.
			actualResult = new RawDataResult (this, new byte[0], error);
		} // catch
		catch (InterruptedIOException ex)
		{
			ModbusException error;

			// Generate a Modbus error code

			error =
				new ModbusException (11,
									 "MI120", ex.getMessage ());
			// An interrupted read uses the same code 11 as a transport failure, but with a fixed
			// error code instead of one taken from the exception.
			actualResult = new RawDataResult (this, new byte[0], error);
		} // catch
	} // execute

	@Override
	public void writeTo (ConfigFileWriter writer) throws IOException
	{
		writer.write ("name", name);
		writer.write ("senddata", sendData);
		writer.write ("comparevalues", compareValues);
		writer.startElement ("result");
		writer.write ("receivedata", expectedResult.data);
		// The exception element is written only when an error is expected. The receive data is
		// always written, even when it is empty.
		if (expectedResult.exception != null)
		{
			CommandResult.writeException (writer,
											expectedResult.exception);
		} // if
		writer.endElement ("result");
	} // writeTo

	@Override
	public CommandResult getInitialResult ()
	{
		return expectedResult;
	} // getInitialResult

	@Override
	public CommandResult getCurrentResult ()
	{
		return actualResult;
	} // getCurrentResult

} // RawDataCommand
