/*
 * Encodes and decodes Modbus messages in ASCII framing over a Connection. writeMessage writes a
 * ':' and then uppercase hex pairs for the unit id, the function code, each data byte and a
 * checksum, followed by CR and the current terminator. readMessage reads one byte at a time
 * through a three-state machine until it sees CR and then a terminator, reporting junk and
 * restarting as needed. It then checks the length, the hex digits, the checksum and the PDU size
 * before building a Request, Response or ExceptionResponse. The timeouts are volatile, so another
 * thread may change them between reads.
 */
package modbus;

import java.io.IOException;
import java.io.InterruptedIOException;

import comm.ProtocolException;
import transport.Connection;
import uk.co.norrotec.util.Reporter;

/**
 * This transport uses ASCII character mode.
 */

public class AsciiFramer implements ModbusFramer {
	private static final int MAX_MSG_SIZE = 131075;
	private static final int MAX_PDU_SIZE = 65534;

	/**
	 * readMessage accepts either terminator after CR, while writeMessage sends only terminator;
	 * both start as '\n'.
	 */
	private int terminator;
	private int altTerminator;
	/**
	 * In milliseconds; firstByteTimeout governs only the first read of each readMessage call, and
	 * nextByteTimeout governs every later byte.
	 */
	private volatile int firstByteTimeout;
	private volatile int nextByteTimeout;
	private int maxPduSize;

	public AsciiFramer() {
		super();
		terminator = '\n';
		altTerminator = '\n';
		firstByteTimeout = 1000;
		nextByteTimeout = 100;
		maxPduSize = MAX_PDU_SIZE;
	}

	public final void setMaxPduSize(int maxPduSize) {
		// This is only checked when assertions are enabled; readMessage compares the decoded data
		// length plus one against this limit.
		assert (maxPduSize >= 20) && (maxPduSize <= MAX_PDU_SIZE) : maxPduSize;

		this.maxPduSize = maxPduSize;
	}

	@SuppressWarnings("static-method")
	public final void setVerbose(boolean verbose) {
	}

	public final void writeMessage(Connection connection, TrafficTrace trace,
	ModbusMessage message) {
		byte[] pdu = message.getData();
		// The size is one ':', two hex chars each for unit id and function code, two per data
		// byte, two for the checksum, then CR and terminator; a 4-byte pdu gives 1+2+2+8+2+2 = 17.
		byte[] coded = new byte[1 + 2 + 2 + 2 * pdu.length + 2 + 2];
		int p = 0;
		int chk = 0;

		coded[p++] = ':';
		// Add the slave (unit) id
		chk += writeHexByte((byte)message.getUnitId(), coded, p);
		p += 2;
		// Add the function code
		chk += writeHexByte((byte)message.getFunctionCode(), coded, p);
		p += 2;
		// Add the data
		for (int i = 0; i < pdu.length; i++, p += 2)
			chk += writeHexByte(pdu[i], coded, p);
		// Add the checksum
		writeHexByte((byte)-chk, coded, p);
		p += 2;
		// Add the terminator
		coded[p++] = 0x0D;
		coded[p] = (byte)terminator;
		connection.write(coded, 0, coded.length);
		if (trace != null)
			trace.record(">", coded, 0, coded.length);
	}

	/**
	 * Read a message from a connection.
	 * @param connection Connection to use.
	 * @param trace Where to record messages.
	 * @param isRequest <code>true</code> if request message being read.
	 * @param errorLog <code>Reporter</code> to which any errors
	 * encountered are reported.
	 * @return The decoded message.
	 * @throws InterruptedIOException
	 * @throws IOException
	 * @throws InterruptedException
	 * @throws ProtocolException for Modbus format errors.
	 */

	public final ModbusMessage readMessage(Connection connection,
	TrafficTrace trace, boolean isRequest, Reporter errorLog)
	throws IOException, InterruptedException {
		// Allow for max data, checksum and terminator
		byte[] pdu = new byte[MAX_MSG_SIZE];
		byte[] coded;
		int p = 0;
		boolean firstChar = true;
		FrameState state = FrameState.start;

		// Read the start character, data and terminator
		while (state != FrameState.done) {
			// On a full buffer, S301 is reported if no ':' has been seen yet, otherwise S309; the
			// bytes are discarded and reading restarts at index 0 in the same state.
			if (p == pdu.length) {
				String detail;

				if (trace != null)
					trace.record("<", pdu, 0, p);
				detail = (state == FrameState.start?
						"No ':' at start of message": "Message too long (> " + pdu.length + " bytes)");
				ModbusMessage.report(trace,
					state == FrameState.start? "S301": "S309", detail,
					pdu, 0, p);
				if (errorLog != null)
					errorLog.reportError(state == FrameState.start? "S301": "S309",
							   "Invalid data received: " + detail);
				p = 0;
			}
			try {
				// firstChar is true only for the first read of the call, so only that read uses
				// firstByteTimeout and gets the true flag.
				connection.read(pdu, p, 1, (firstChar ?
						firstByteTimeout : nextByteTimeout), firstChar);
				firstChar = false;
			} catch (InterruptedIOException ex) {
				// A timeout before any byte arrives is rethrown unchanged, and SlaveResponder
				// retries on it; a timeout mid-frame becomes an S301 ProtocolException.
				if (p != 0) {
					String detail;

					if (trace != null)
						trace.record("<", pdu, 0, p);
					detail = (state == FrameState.start?
							"No ':' at start of message": "Incomplete message");
					ModbusMessage.report(trace, "S301", detail, pdu, 0, p);
					if (errorLog != null)
						errorLog.reportError("S301", "Invalid data received: " + detail);
					throw new ProtocolException("S301", detail);
				} else
					throw ex;
			}
			// Every byte is stored before the state test, so pdu holds the raw characters, with
			// ':' at index 0 once a frame starts.
			int ch = pdu[p++] & 0xff;

			switch (state) {
			// Waiting for a : start character
			case start:
				if (ch == ':') {
					// Bytes came before this ':', so they are reported and the ':' is moved to
					// index 0, making the frame start there.
					if (p > 1) {
						String detail;

						if (trace != null)
							trace.record("<", pdu, 0, p - 1);
						detail = "No ':' at start of message";
						ModbusMessage.report(trace, "S301", detail, pdu, 0, p - 1);
						if (errorLog != null)
							errorLog.reportError("S301", "Invalid data received: " + detail);
						pdu[0] = (byte)ch;
						p = 1;
					}
					state = FrameState.inBody;
				}
				break;

			// Collecting data and checksum, waiting for 0x0D
			case inBody:
				if (ch == '\r')
					state = FrameState.crRead;
				else if (ch == ':') {
					String detail;

					if (trace != null)
						trace.record("<", pdu, 0, p - 1);
					detail = "':' in middle of message";
					ModbusMessage.report(trace, "S302", detail, pdu, 0, p - 1);
					if (errorLog != null)
						errorLog.reportError("S302", "Invalid data received: " + detail);
					// pdu[0] already holds ':', so resetting p to 1 restarts the frame at the new
					// ':'.
					p = 1;
				}
				break;

			// Waiting for \n after \r
			case crRead:
				if ((ch == terminator) || (ch == altTerminator)) {
					if (trace != null)
						trace.record("<", pdu, 0, p);
					state = FrameState.done;
				} else if (ch == ':') {
					String detail;

					if (trace != null)
						trace.record("<", pdu, 0, p - 1);
					detail = "':' in middle of message";
					ModbusMessage.report(trace, "S302", detail, pdu, 0, p - 1);
					if (errorLog != null)
						errorLog.reportError("S302", "Invalid data received: " + detail);
					p = 1;
					state = FrameState.inBody;
				} else {
					String detail;

					if (trace != null)
						trace.record("<", pdu, 0, p);
					// CR followed by neither terminator nor ':' drops the frame and waits for a
					// new ':'.
					state = FrameState.start;
					detail = "LF terminator missing";
					ModbusMessage.report(trace, "S303", detail, pdu, 0, p);
					if (errorLog != null)
						errorLog.reportError("S303", "Invalid data received: " + detail);
					p = 0;
				}
				break;
			}
		}
		// Check there is at least the minimum amount of data (including terminator)
		if (p < 9) {
			String detail = "Message too short (" + p + " bytes)";

			ModbusMessage.report(trace, "S304", detail, pdu, 0, p);
			if (errorLog != null)
				errorLog.reportError("S304", "Invalid data received: " + detail);
			throw new ProtocolException("S304", detail);
		}
		// Check there is an odd number of characters (including terminator)
		if ((p & 1) == 0) {
			String detail = "Invalid message length (" + p +
			" bytes) - should be odd";

			ModbusMessage.report(trace, "S305", detail, pdu, 0, p);
			if (errorLog != null)
				errorLog.reportError("S305", "Invalid data received: " + detail);
			throw new ProtocolException("S305", detail);
		}
		// Check that all data characters are valid hex
		for (int i = 1; i < p - 2; ++i) {
			if (Character.digit((char)pdu[i], 16) < 0) {
				String detail = "Non-hex character in message";

				ModbusMessage.report(trace, "S306", detail, pdu, 0, p);
				if (errorLog != null)
					errorLog.reportError("S306", "Invalid data received: " + detail);
				throw new ProtocolException("S306", detail);
			}
		}
		// Convert the hex string to binary
		int pos = 1;
		int chk = 0;
		// Get the slave (unit) id
		int unitId = readHexByte(pdu, pos);
		chk += unitId;
		pos += 2;
		// Get the function code
		int funcCode = readHexByte(pdu, pos);
		chk += funcCode;
		pos += 2;
		// Get the data and the checksum byte
		coded = new byte[(p - 9) / 2];
		for (int i = 0; i < coded.length; ++i) {
			coded[i] = (byte)readHexByte(pdu, pos);
			// The signed byte is added here, but only the low 8 bits of chk are tested, so the
			// sign does not change the outcome.
			chk += coded[i];
			pos += 2;
		}
		chk += readHexByte(pdu, pos);
		// The frame is valid when the low 8 bits of the total, checksum included, are zero; 0x72 +
		// 0x8E = 0x100 passes.
		if ((-chk & 0xff) != 0) {
			String detail = "Invalid LRC";

			ModbusMessage.report(trace, "S307", detail, pdu, 0, p);
			if (errorLog != null)
				errorLog.reportError("S307", "Invalid data received: " + detail);
			throw new ProtocolException("S307", detail);
		}
		// The extra one counts the function code byte.
		if (coded.length + 1 > maxPduSize) {
			String detail = "PDU size (" + (coded.length + 1) + " bytes) exceeds maximum (" +
			maxPduSize + " bytes)";

			ModbusMessage.report(trace, "S308", detail, pdu, 0, p);
			if (errorLog != null)
				errorLog.reportError("S308", "Invalid data received: " + detail);
			throw new ProtocolException("S308", detail);
		}

		ModbusMessage msg;

		// Return Request or Response object
		if (isRequest)
			msg = new Request(unitId, funcCode, -1, coded);
		else {
			// A function code with its high bit set, plus at least one data byte, gives an
			// exception response whose code is the first byte read as unsigned; without data it
			// stays a plain Response.
			if (((funcCode & 0x80) != 0) && (coded.length > 0))
				msg = new ExceptionResponse(unitId, funcCode, -1, coded[0] & 0xff);
			else
				msg = new Response(unitId, funcCode, -1, coded);
		}
		return msg;
	}

	public final boolean isRequestPending() {
		return false;
	}

	@Override
	public final void writeFrame(Connection connection, TrafficTrace trace, PDU pdu) {
		writeMessage(connection, trace, pdu);
	}

	@Override
	public final PDU readFrame(Connection connection, TrafficTrace trace, boolean isRequest,
	Reporter errorLog) throws IOException, InterruptedException {
		return (PDU)readMessage(connection, trace, isRequest, errorLog);
	}

	@Override
	public final boolean usesTransactionIds() {
		// ASCII frames carry no transaction ID.
		return false;
	}

	@Override
	public final void setResponseTimeout(int milliSeconds) {
		setFirstByteTimeout(milliSeconds);
	}

	@Override
	public final void setInterByteTimeout(int milliSeconds) {
		setNextByteTimeout(milliSeconds);
	}

	public final void setFirstByteTimeout(int firstByteTimeout) {
		this.firstByteTimeout = firstByteTimeout;
	}

	public final void setNextByteTimeout(int nextByteTimeout) {
		this.nextByteTimeout = nextByteTimeout;
	}

	/**
	 * The old terminator becomes the alternate, so frames ending in either are still accepted; the
	 * old value is returned.
	 */
	public final int replaceTerminator(int terminator) {
		this.altTerminator = this.terminator;
		this.terminator = terminator;
		return altTerminator;
	}

	private static byte toHexChar(byte b) {
		b &= 0x0f;

		// Only the low four bits are used, so 11 gives 'B'; output is always uppercase.
		return (byte)(b < 10? b + '0': (b - 10) + 'A');
	}

	private int writeHexByte(byte b, byte[] buffer, int p) {
		// The byte is sign-extended before the shift, but toHexChar keeps only four bits: 0x8E
		// gives '8' then 'E'.
		buffer[p] = toHexChar((byte)(b >>> 4));
		buffer[p + 1] = toHexChar(b);
		// The unsigned value is returned so the caller's checksum sum matches the bytes sent.
		return b & 0xff;
	}

	private static int hexDigitValue(int b) {
		if ((b >= '0') && (b <= '9'))
			b -= '0';
		else if ((b >= 'A') && (b <= 'F'))
			b -= 'A' - 10;
		else if ((b >= 'a') && (b <= 'f'))
			b -= 'a' - 10;
		else
			b = 0;
		return b;
	}

	private int readHexByte(byte[] buffer, int p) {
		// The first character is the high nibble: "8E" gives 0x8E.
		return (hexDigitValue(buffer[p]) << 4) | hexDigitValue(buffer[p + 1]);
	}
}
