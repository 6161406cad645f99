package license;

/**
 * Runs RegistrationManager.checkRegistration on the event dispatch thread.
 */
final class CheckAndShowTask implements Runnable {
    private final int product;
    private final int productVersion;
    private final String productName;
    private final RegistrationCallback callback;

    CheckAndShowTask(int product, int productVersion, String productName, RegistrationCallback callback) {
        this.product = product;
        this.productVersion = productVersion;
        this.productName = productName;
        this.callback = callback;
    }

    /**
     * Holds the arguments so the check can be queued to run later on the event dispatch thread.
     */
    public void run() {
        RegistrationManager.checkRegistration(product, productVersion, productName, callback);
    }
}
