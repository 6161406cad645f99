package app.modbus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

import help.ui.FieldBase;
import help.ui.HelpManager;
import help.ui.DialogOwner;
import help.ui.StatusPanel;
import xml.ConfigFiles;

/**
 * The three settings pages through their own classes (apply, reset, refuse a bad value), and the
 * save and load of their settings.
 */
public class SettingsPagesTest {

    /**
     * Host for the pages. A status listener is told a fixed state as soon as it is added, and
     * every action key gives a Help action that does nothing.
     */
    static final class Host implements ConfigHost {
        final StatusPanel messages = new StatusPanel("test", null);
        public void addStatusListener(ResultListener l) { l.statusChanged(new FlagSet(false, true, true, false)); }
        public boolean isRunning() { return false; }
        public boolean modeSendsRequests() { return true; }
        public DialogOwner getDialogOwner() { return null; }
        public app.AppInfo getAppInfo() { return ConnectionManagerTest.INFO; }
        public HelpManager getHelpManager() { return null; }
        public Action getAction(String key) {
            return new AbstractAction("Help") {
                public void actionPerformed(ActionEvent e) { }
            };
        }
        public StatusPanel getMessages() { return messages; }
        public void saveTrace() { }
        public void showPage(String text) { }
    }

    interface Body {
        void run() throws Exception;
    }

    /**
     * Runs the body on the event dispatch thread and throws its exception again on the test
     * thread. Assertion errors are not Exceptions, so invokeAndWait reports them itself.
     */
    private static void onEdt(Body body) throws Exception {
        final Exception[] error = new Exception[1];
        SwingUtilities.invokeAndWait(() -> {
            try {
                body.run();
            } catch (Exception e) {
                error[0] = e;
            }
        });
        if (error[0] != null)
            throw error[0];
    }

    /**
     * Sets the text the way typing would. A spinner's text is in its editor, not in the spinner.
     */
    private static void type(Object field, String text) {
        javax.swing.JComponent c = ((FieldBase) field).getComponent();
        if (c instanceof JSpinner)
            c = ((JSpinner) c).getEditor();
        ((JTextField) c).setText(text);
    }

    /**
     * JUnit makes a new instance for each test, so each test gets its own host and device.
     */
    private final Host host = new Host();
    private final Device device = new Device(ConnectionManagerTest.INFO, host.getMessages());

    @Test
    public void generalPage() throws Exception {
        onEdt(() -> {
            GeneralSettingsPanel page = new GeneralSettingsPanel(host, device);
            SlaveSettings settings = device.getSettings();

            type(page.retriesField, "5");
            // Apply stores the typed value in the device's settings.
            page.getDefaultButton().doClick();
            assertEquals(5, settings.getRetries().getValue());

            type(page.retriesField, "7");
            // Reset puts the applied 5 back in the page and drops the 7 that was never applied.
            new GeneralResetAction(page).actionPerformed(null);
            assertEquals(5, page.retriesField.getValue());

            // Slave ID 300 is out of range: the page shows the error and Apply stores nothing.
            type(page.slaveIdField, "300");
            assertTrue(page.hasError());
            page.getDefaultButton().doClick();
            // 1 is the value the slave ID had before this test.
            assertEquals(1, settings.getSlaveId().getValue());
        });
    }

    @Test
    public void interfacePage() throws Exception {
        onEdt(() -> {
            LinkSettings settings = device.getConnectionSettings();
            InterfacePanel page = new InterfacePanel(host, false, settings, null);

            // Interface and timeout are applied together by the one Apply button.
            page.interfaceType.setValue("udp");
            type(page.eomTimeout, "250");
            page.getApplyButton().doClick();
            assertEquals("udp", settings.getInterfaceTag());
            assertEquals(250, settings.getEomTimeout());

            type(page.eomTimeout, "300");
            // Reset goes back to the applied 250 and drops the typed 300.
            new InterfaceResetListener(page).actionPerformed(null);
            assertEquals(250, page.eomTimeout.getValue());

            // 0 is below the 1..10000 ms range and is refused.
            type(page.eomTimeout, "0");
            assertFalse(page.isInputValid());
            page.getApplyButton().doClick();
            assertEquals(250, settings.getEomTimeout());

            // The role and the heading given to the constructor are kept.
            InterfacePanel master = new InterfacePanel(host, true, settings, "Link");
            assertEquals("Link", master.getTitle());
            // Passing true as the second argument gives the master tag.
            assertEquals("master_interface", master.getTag());
        });
    }

    @Test
    public void bigValuesPage() throws Exception {
        onEdt(() -> {
            RegisterLayoutHolder settings = device.getBigValues();
            BigValuesPanel page = new BigValuesPanel(host, settings, null);

            page.littleEndianField.setValue(true);
            page.getDefaultButton().doClick();
            assertTrue(settings.getOptions().isLittleEndian());

            // The current value is read so the flip works whatever the default is.
            boolean wordCount = settings.getOptions().isWordCount();
            page.wordCountField.setValue(!wordCount);
            // Reset undoes the change that was never applied, and the stored settings keep the old
            // value.
            new BigValueResetAction(page).actionPerformed(null);
            assertEquals(wordCount, page.wordCountField.getValue());
            assertEquals(wordCount, settings.getOptions().isWordCount());
        });
    }

    /**
     * No page is involved, so the settings are set directly and not on the event dispatch thread.
     */
    @Test
    public void settingsSurviveSaveAndLoad() throws Exception {
        SlaveSettings general = device.getSettings();
        general.getRetries().setValue(4);
        general.getMaxPdu().setValue(300);
        general.getStrictChecking().setValue(false);
        // The asserts below expect little endian and word count to be set after loading.
        device.getBigValues().setOptions(new modbus.RegisterLayout(true, false, true));
        LinkSettings ifc = device.getConnectionSettings();
        ifc.setInterfaceTag("udp");
        ifc.setPacketTag("rtu");
        ifc.setEomTimeout(150);
        ifc.getUdpSocketSettings().setHost("127.0.0.1");
        ifc.getUdpSocketSettings().setPort(1502);
        ifc.getSerialPorts().setBaudRate(9600);

        File file = File.createTempFile("settings", ".xml");
        file.deleteOnExit();
        // Saved under the root element "modsak". The same root is given to the reader when loading
        // into a new device.
        ConfigFiles.save("modsak", device, file);

        Device loaded = new Device(ConnectionManagerTest.INFO, host.getMessages());
        ConfigFiles.load("modsak", new ConfigReader(loaded, host.getMessages()), file);

        assertEquals(4, loaded.getSettings().getRetries().getValue());
        assertEquals(300, loaded.getSettings().getMaxPdu().getValue());
        assertEquals(false, loaded.getSettings().getStrictChecking().getValue());
        assertTrue(loaded.getBigValues().getOptions().isLittleEndian());
        assertTrue(loaded.getBigValues().getOptions().isWordCount());
        LinkSettings back = loaded.getConnectionSettings();
        assertEquals("udp", back.getInterfaceTag());
        assertEquals("rtu", back.getPacketTag());
        assertEquals(150, back.getEomTimeout());
        assertEquals("127.0.0.1", back.getUdpSocketSettings().getHost());
        assertEquals(1502, back.getUdpSocketSettings().getPort());
        assertEquals(9600, back.getSerialPorts().getBaudRate());
    }
}
