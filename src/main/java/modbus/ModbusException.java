package modbus;

/**
 * A Modbus error: either an exception response from the slave, or a local failure reported under
 * a Modbus exception number (11 for every communication error) together with a message code such
 * as "S001", "C002" or "I120" and a detail text. Unchecked, so it passes through code that does
 * not declare it.
 */
public class ModbusException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    /**
     * No error; used where a result must always hold an error value.
     */
    public static final ModbusException NONE = new ModbusException(0);

    private final int error;
    private final String code;
    private final String detail;
    private final boolean response;

    public ModbusException(final int error) {
        this(error, null, null, false);
    }

    public ModbusException(final int error, final String code, final String detail) {
        this(error, code, detail, false);
    }

    public ModbusException(final int error, final String code, final String detail,
                           final boolean isResponse) {
        // Only the detail goes to the superclass; getMessage adds the exception name in front of
        // it.
        super(detail);
        this.error = error;
        this.code = code;
        this.detail = detail;
        this.response = isResponse;
    }

    /**
     * Built from an exception response; the error is its first data byte.
     */
    public ModbusException(final Response exceptionResponse) {
        // An empty exception response gives error 0.
        this(exceptionResponse.getDataLength() > 0 ? exceptionResponse.getByte(0) : 0,
             null, null, true);
    }

    public final int getError() {
        return error;
    }

    /**
     * Same value as getError, for local failures too.
     */
    public final int getExceptionCode() {
        return error;
    }

    public final String getCode() {
        return code;
    }

    public final String getDetail() {
        return detail;
    }

    /**
     * True if the slave answered with an exception response, false for a local failure.
     */
    public final boolean isResponse() {
        return response;
    }

    /**
     * Only exception responses from the slave count as recoverable.
     */
    public final boolean isRecoverable() {
        return response;
    }

    /**
     * The help topic for the message code, or null if there is no code.
     */
    public final String getHelpId() {
        return code;
    }

    /**
     * The name of the exception, then the detail on a second line if there is one.
     */
    @Override
    public String getMessage() {
        final String text = ModbusErrors.describe(error);
        // E.g. "Illegal data value", a newline, then "Count (130) exceeds count limit (125)".
        return detail == null ? text : text + "\n" + detail;
    }

    @Override
    public boolean equals(final Object obj) {
        if (!(obj instanceof ModbusException))
            return false;
        final ModbusException other = (ModbusException)obj;
        // Code and detail are ignored, so two failures with different codes but the same error are
        // equal; hashCode uses the same two fields.
        return error == other.error && response == other.response;
    }

    @Override
    public int hashCode() {
        return error * 2 + (response ? 1 : 0);
    }

    @Override
    public String toString() {
        // E.g. "C009 Gateway target device failed to respond", then the detail line.
        return (code == null ? "" : code + " ") + getMessage();
    }
}
