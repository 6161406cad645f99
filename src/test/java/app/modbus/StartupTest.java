package app.modbus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;

import javax.swing.UIManager;
import javax.swing.plaf.metal.MetalLookAndFeel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Command-line arguments as the start-up chain reads them.
 */
public class StartupTest {
    private String oldHome;
    private MainWindow window;

    @Before
    public void emptyHome() throws Exception {
        oldHome = System.getProperty("user.home");
        File home = Files.createTempDirectory("modtesthome").toFile();
        System.setProperty("user.home", home.getPath());
        // The app name "ModTest" gives the dialog title "ModTest Registration" looked for below.
        window = new MainWindow(new Product() {
            public String getVersion() {
                return "1.0";
            }

            public String getAppName() {
                return "ModTest";
            }

            public String getDescription() {
                return "Modbus Tester";
            }
        });
    }

    @After
    public void restore() throws Exception {
        System.setProperty("user.home", oldHome);
        // Disposes every window so that shownFrame in the next test can't find one left from this
        // test.
        EventQueue.invokeAndWait(() -> {
            for (Window w : Window.getWindows())
                w.dispose();
        });
    }

    private static Frame shownFrame(String title) {
        for (Frame f : Frame.getFrames())
            if (f.isShowing() && title.equals(f.getTitle()))
                return f;
        return null;
    }

    @Test
    public void optionsAreReadAndTheLicenceCheckComesFirst() throws Exception {
        // Options and a file name are mixed, and -laf is given twice.
        EventQueue.invokeAndWait(new AppLauncher(window, new String[] { "-laf=gtk", "config.xml", "-laf=metal", "-auto" }));
        // the last -laf wins
        assertTrue(UIManager.getLookAndFeel() instanceof MetalLookAndFeel);
        assertTrue(window.autoStart);
        // with no registration in the home directory the registration dialog is shown, not the window
        assertNotNull(shownFrame("ModTest Registration"));
        // The main frame is not built until the licence check passes.
        assertEquals(null, window.frame);
    }

    @Test
    public void failedStartupFileCancelsAutoRun() throws Exception {
        // The file is in the empty home, so it does not exist and loading it fails.
        String[] args = { "-auto", new File(System.getProperty("user.home"), "missing.xml").getPath() };
        window.start(args);
        // The empty task runs only after the events that start queued have run.
        EventQueue.invokeAndWait(() -> { });
        // Auto run is still set until the step after the licence check runs.
        assertTrue(window.autoStart);
        // what runs once the licence check has passed
        EventQueue.invokeAndWait(() -> new ChoiceListener(new AppLauncher(window, args)).accept(true));
        assertTrue(window.frame.isShowing());
        assertFalse("Register... is disabled when registered", window.registerMenuItem.isEnabled());
        assertFalse("auto run cancelled", window.autoStart);
        assertFalse(window.state.running);
    }

    @Test
    public void nullHostSetsUpAndShowsOrSavesNothing() {
        NullConfigHost host = new NullConfigHost();
        FlagSet[] told = new FlagSet[1];
        // The listener is called from inside addStatusListener, so told[0] is set before the
        // asserts.
        host.addStatusListener(new ResultListener() {
            public void statusChanged(FlagSet flags) {
                told[0] = flags;
            }
        });
        // the listener is told the state the host reports
        assertEquals(host.isRunning(), told[0].running);
        assertEquals(host.modeSendsRequests(), told[0].sendsRequests);
        // Must return without showing a page or writing a trace file.
        host.showPage("command.define");
        host.saveTrace();
    }
}
