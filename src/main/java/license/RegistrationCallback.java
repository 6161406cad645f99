package license;

/**
 * Receives the result of a registration check.
 * The argument is true if the product has a full registration, or false
 * if it is still in the evaluation period.
 */
public interface RegistrationCallback {

    /**
     * Called once the registration is resolved.
     *
     * @param registered true for a full registration, false for evaluation
     */
    void accept(boolean registered);

    /** The same as accept. */
    default void onResult(boolean registered) {
        // Both aliases forward to accept, so an implementation only needs to override accept.
        accept(registered);
    }

    /** The same as accept. */
    default void onRegistrationChanged(boolean registered) {
        accept(registered);
    }
}
