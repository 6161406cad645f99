package modbus;

import java.util.logging.Logger;

/**
 * Raises the errors found while checking a message. Every method except warning and describe
 * throws a ModbusException; callers follow a call with a throw of their own only to satisfy the
 * compiler.
 */
public final class ModbusErrors {
    private static final Logger LOG = Logger.getLogger("modbus");

    private ModbusErrors() {
    }

    /**
     * Illegal data value (exception 3).
     */
    public static void valueError(final String code, final String message) {
        throw new ModbusException(3, code, message);
    }

    /**
     * Illegal data address (exception 2).
     */
    public static void addressError(final String code, final String message) {
        throw new ModbusException(2, code, message);
    }

    /**
     * A failed check. Register lookups (R codes) fail as an illegal data address and data that
     * does not fit the registers (M codes) as an illegal data value; checks of a received
     * response (C codes) fail as exception 11, like every other communication error.
     */
    public static void error(final String code, final String message) {
        final int error;
        // A null code counts as a communication error; e.g. "R101" gives 2, "M003" gives 3 and
        // "C009" gives 11.
        if (code != null && code.startsWith("R"))
            error = 2;
        else if (code != null && code.startsWith("M"))
            error = 3;
        else
            error = 11;
        throw new ModbusException(error, code, message);
    }

    /**
     * Same as error, so it always throws.
     */
    public static void report(final String code, final String message) {
        error(code, message);
    }

    /**
     * Same as error, so it always throws.
     */
    public static void fail(final String code, final String message) {
        error(code, message);
    }

    /**
     * Only logs the message.
     */
    public static void warning(final String code, final String message) {
        // Does not throw; the caller carries on.
        LOG.warning(code + ": " + message);
    }

    /**
     * The standard name of a Modbus exception code.
     */
    public static String describe(final int exceptionCode) {
        switch (exceptionCode) {
            case 0:
                return "No error";
            case 1:
                return "Illegal function";
            case 2:
                return "Illegal data address";
            case 3:
                return "Illegal data value";
            case 4:
                return "Slave device failure";
            case 5:
                return "Acknowledge";
            case 6:
                return "Slave device busy";
            case 7:
                return "Negative acknowledge";
            case 8:
                return "Memory parity error";
            // Code 9 has no name here and falls to the default, "Exception 9".
            case 10:
                return "Gateway path unavailable";
            case 11:
                return "Gateway target device failed to respond";
            default:
                return "Exception " + exceptionCode;
        }
    }
}
