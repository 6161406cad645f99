package app.modbus;

/** Updates the views of a command runner. */
final class RefreshRunnable
        implements Runnable {
    private CommandRunner owner;

    RefreshRunnable(CommandRunner owner) {
        this.owner = owner;
    }

    public final void run() {
        owner.view.getModel().update();
        // The detail view is optional, so it is updated only when present.
        if (owner.detailView != null) {
            owner.detailView.getModel().update();
        }
    }
}
