package license;

/**
 * Saves the evaluation timer when the VM exits, recording the time of
 * the last use.
 */
final class ShutdownSaveTask implements Runnable {

    public void run() {
        try {
            // Whole seconds since the epoch, the unit lastStart is compared in.
            int now = (int) (System.currentTimeMillis() / 1000L);
            // lastStart only moves forward, as in RegistrationManager.checkRemind.
            if (now > TrialTimer.lastStart)
                TrialTimer.lastStart = now;
            TrialTimer.save();
            // Stopped only after the save.
            TrialTimer.stop();
        } catch (Exception e) {
            // nothing can be reported while the VM shuts down
        }
    }
}
