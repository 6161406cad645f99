package app.modbus;

import java.awt.Frame;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

import javax.swing.Action;

import help.ui.FileChooser;
import help.ui.HelpManager;
import help.ui.SettingsView;
import help.ui.StatusPanel;
import help.ui.Viewer;
import help.ui.AppFrame;
import uk.co.norrotec.util.ExceptionUtil;

/**
 * A null config host object.
 */

public class NullConfigHost implements ConfigHost
{
    /**
     * The state the null host stays in: not running, settings editable.
     */

    private static final FlagSet FLAGS = new FlagSet(false, true, true, false);

    /**
     * Set up the null-value object.
     *
     * @param   listener   status listener
     */

    public final void addStatusListener(ResultListener listener)
    {
        EventDispatcher dispatcher = new EventDispatcher();
        dispatcher.addListener(listener);
        listener.statusChanged(FLAGS);
    }

////////////////////////////////////////////////////////////////////////

    /**
     * Check whether the connection is running.
     *
     * @return  running flag
     */

    public final boolean isRunning()
    {
        return FLAGS.running;
    }

////////////////////////////////////////////////////////////////////////

    /**
     * Check whether the current mode sends requests to a slave.
     *
     * @return  sendsRequests flag
     */

    public final boolean modeSendsRequests()
    {
        return FLAGS.sendsRequests;
    }

////////////////////////////////////////////////////////////////////////

    /**
     * Get the owner for dialogs.
     *
     * @return  null
     */

    public final SettingsView getDialogOwner()
    {
        return null;
    }

////////////////////////////////////////////////////////////////////////

    /**
     * Get the application information.
     *
     * @return  null
     */

    public final AppDescriptor getAppInfo()
    {
        return null;
    }

////////////////////////////////////////////////////////////////////////

    /**
     * Get the help manager.
     *
     * @return  null
     */

    public final HelpManager getHelpManager()
    {
        return null;
    }

////////////////////////////////////////////////////////////////////////

    /**
     * Get Help action.
     *
     * @param   text    text for label
     *
     * @return  help action, or null
     */

    public final Action getAction(String text)
    {
        HelpManager options = null;
        // The null host has no help, as getHelpManager tells, so there is no help action.
        return options == null ? null : options.createHelpAction(text);
    }

////////////////////////////////////////////////////////////////////////

    /**
     * Get associated message panel.
     *
     * @return  null
     */

    public final StatusPanel getMessages()
    {
        return null;
    }

////////////////////////////////////////////////////////////////////////

    /**
     * Show a page; the null host has no pages to show.
     *
     * @param   text    page name
     */

    public final void showPage(String text)
    {
        AppFrame parent = null;
        Viewer config = null;
        // The null host has no window and no pages, so there is no page to show.
        if (parent == null || config == null)
            return;
        parent.setExtendedState(Frame.NORMAL);
        parent.setVisible(true);
        config.showText(text);
    }

////////////////////////////////////////////////////////////////////////

    /**
     * Save the trace; the null host has none, so nothing is saved.
     */

    public final void saveTrace()
    {
        StatusPanel messages = null;
        // The null host has no message panel, file chooser or trace, so there is nothing to save.
        if (messages == null)
            return;
        messages.setContext("5");

        FileChooser chooser = null;
        AppDescriptor app = null;
        String title = app.getTitle() + ": Save Trace";
        File saveFile = chooser.chooseSaveFile(title, "Save",
            "Save trace to selected file");

        if (saveFile == null)
            return;

        messages.clear();
        messages.showMessage("Saving trace ...", new Action[0]);

        saveTrace(saveFile);
    }

////////////////////////////////////////////////////////////////////////

    /**
     * Save the trace.
     *
     * @param   file    destination file
     *
     * @return  true if operation succeeded
     */

    private boolean saveTrace(File file)
    {
        BufferedWriter writer = null;
        try
        {
            // The trace is written as UTF-8 text through a buffered writer.
            writer = new BufferedWriter(new OutputStreamWriter(
                new FileOutputStream(file), "UTF-8"));
            TraceView traceView = null;
            traceView.save(writer);
            StatusPanel messages = null;
            messages.showMessage("Done", new Action[0]);
            return true;
        }
        catch (IOException ex)
        {
            StatusPanel messages = null;
            messages.showError("Can't save trace\n"
                + ExceptionUtil.getMessage(ex));
            return false;
        }
        finally
        {
            // The writer is closed on success and on failure. A failure while closing is ignored
            // and does not change the return value.
            if (writer != null)
            {
                try
                {
                    writer.close();
                }
                catch (IOException ex)
                {
                    // ignore
                }
            }
        }
    }
}
