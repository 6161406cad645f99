package app.modbus;

import event.ChangeEvent;
import event.ChangeListener;

/**
 * Listener to handle changes to test-statement execution context.
 */

final class EditCommandChangeListener implements ChangeListener
{
    private EditCommandPanel owner;

////////////////////////////////////////////////////////////////////////

    EditCommandChangeListener(EditCommandPanel owner)
    {
        this.owner = owner;
    }

////////////////////////////////////////////////////////////////////////

    /**
     * Handle change in state of execution context.
     *
     * @param   ev  change event
     */

    @Override
    public void stateChanged(ChangeEvent ev)
    {
        // The editor is cleared before the buttons are updated from the new state and the current
        // name text.
        owner.editor.clear();
        // isAdjusting is passed as ignoreUnchanged, so an adjusting change counts as changed even
        // when the editor matches the saved command.
        owner.updateButtons(ev.isAdjusting(), owner.nameField.getText());
    }
}
