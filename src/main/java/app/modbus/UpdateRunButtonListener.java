/*
 * Refreshes the run button of the test command panel whenever the status changes.
 */
package app.modbus;

/**
 * Listener to update run buttons when status changes.
 */

final class UpdateRunButtonListener implements ResultListener
{
    private TestCommandPanel owner;

////////////////////////////////////////////////////////////////////////

    UpdateRunButtonListener(TestCommandPanel owner)
    {
        this.owner = owner;
    }

////////////////////////////////////////////////////////////////////////

    @Override
    public void statusChanged(FlagSet flags)
    {
         // The flags are not read; the panel works out the run button's state itself.
         owner.updateRunButton();
    }
}
