package license;

/**
 * Runs RegistrationManager.ensureFull on the event dispatch thread.
 */
final class CheckFullTask implements Runnable {
    private final int product;
    private final int productVersion;
    private final String productName;
    private final RegistrationCallback callback;

    CheckFullTask(int product, int productVersion, String productName, RegistrationCallback callback) {
        this.product = product;
        this.productVersion = productVersion;
        this.productName = productName;
        this.callback = callback;
    }

    /**
     * Holds the arguments so the full-licence check can be queued on the event dispatch thread.
     */
    public void run() {
        RegistrationManager.ensureFull(product, productVersion, productName, callback);
    }
}
