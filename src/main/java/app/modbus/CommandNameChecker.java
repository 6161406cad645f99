package app.modbus;

import help.ui.NameChecker;

/**
 * An observer that checks that the contents of the name field are
 * suitable as the name of a command.
 * The add button is enabled when there is something in the field and
 * disabled when the field is empty.
 */

final class CommandNameChecker implements NameChecker
{
    private DefineCommandPanel panel;
    private CommandList commands;

////////////////////////////////////////////////////////////////////////

    /**
     * Create the observer.
     *
     * @param   panel   panel which hosts this observer
     * @param   commands    commands to be checked
     */

    CommandNameChecker(DefineCommandPanel panel, CommandList commands)
    {
        this.panel = panel;
        this.commands = commands;
    }

////////////////////////////////////////////////////////////////////////

    @Override
    public String check(String name, boolean silent)
    {
        boolean isEmpty = name.equals("");
        // The add button follows emptiness in both modes, before any duplicate check.
        panel.addButton.setEnabled(!isEmpty);

        // In silent mode no duplicate lookup is done and any shown error is cleared.
        if (silent)
            panel.commandForm.clearError();
        else
        {
            ModbusCommand command = commands.findByName(name);
            if (command != null)
            {
                panel.commandForm.showError("Command '" + name
                    + "' is already defined");
                // Null signals a rejected name. Otherwise the name is returned unchanged, even
                // when it is empty.
                name = null;
            }
        }

        return name;
    }
}
