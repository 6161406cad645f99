package uk.co.norrotec.modtest;

import app.modbus.MainWindow;

public class ModTest
{
    /**
     * The application entry point. Create a new main window and run it with
     * the command-line arguments.
     */
    public static void
    main (String[] args)
    {
        // ModTestInfo supplies the name, description and version the shared window shows.
        MainWindow main = new MainWindow (new ModTestInfo ());
        main.start (args);
    }
}
