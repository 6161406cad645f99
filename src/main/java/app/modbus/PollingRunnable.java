package app.modbus;

import uk.co.norrotec.util.Variable;

final class PollingRunnable implements Runnable {
    private MasterModeTask task;

    PollingRunnable(MasterModeTask task) {
        this.task = task;
    }

    /**
     * Runs until interrupted or until readRegisters returns false; the connection is
     * stopped in every case. While polling is off it rechecks every 200 ms. A
     * pass delay of 0 means no pause between passes.
     */
    public final void run() {
        SlaveSettings settings = this.task.owner.config.getSlaveSettings();
        Variable poll = settings.getPoll();

        try {
            do {
                if (Thread.interrupted()) {
                    break;
                }

                if (!((Boolean) poll.getValue()).booleanValue()) {
                    Thread.sleep(200L);
                } else {
                    if (!this.task.owner.readRegisters()) {
                        break;
                    }

                    int delay;
                    if ((delay = ((Integer) settings.getPassDelay().getValue()).intValue()) != 0) {
                        Thread.sleep(delay);
                    }
                }
            } while (true);
        } catch (InterruptedException e) {
        }

        this.task.owner.stop();
    }
}
