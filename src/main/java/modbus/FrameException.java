package modbus;

/**
 * A frame that could not be parsed, with the message code of the reason. The message is the
 * detail.
 */
class FrameException extends Exception {
    private static final long serialVersionUID = 1L;

    private final String code;

    /**
     * The framer is not kept; the detail becomes the exception message.
     */
    FrameException(final Object framer, final String code, final String detail) {
        super(detail);
        this.code = code;
    }

    final String getCode() {
        return code;
    }
}
