package app.modbus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.swing.Action;
import javax.swing.SwingUtilities;

import org.junit.Test;

import help.ui.HelpManager;
import help.ui.DialogOwner;
import help.ui.StatusPanel;
import modbus.DeviceIdObjects;
import modbus.ModbusException;
import uk.co.norrotec.util.Value;
import uk.co.norrotec.util.ValueType;

/**
 * Save and load of a configuration through the configuration file manager, as File > Save
 * Configuration and File > Load Configuration run it.
 */
public class ConfigFileTest {

    /** Keeps the last error shown. */
    static final class Panel extends StatusPanel {
        /**
         * Set only through showError, so it holds the last error shown.
         */
        String error;

        Panel() {
            super("test", null);
        }

        @Override
        public void showError(String message) {
            error = message;
        }
    }

    /** The configuration host: its messages go to the panel above. */
    static final class Host implements ConfigHost {
        final Panel panel = new Panel();
        public void addStatusListener(ResultListener l) { l.statusChanged(new FlagSet(false, true, true, false)); }
        public boolean isRunning() { return false; }
        public boolean modeSendsRequests() { return true; }
        public DialogOwner getDialogOwner() { return null; }
        public app.AppInfo getAppInfo() { return ConnectionManagerTest.INFO; }
        public HelpManager getHelpManager() { return null; }
        public Action getAction(String key) { return null; }
        public StatusPanel getMessages() { return panel; }
        public void saveTrace() { }
        public void showPage(String text) { }
    }

    private final Host host = new Host();

    private Device newDevice() {
        return new Device(ConnectionManagerTest.INFO, host.getMessages());
    }

    private ConfigFileManager manager(Device device) {
        return new ConfigFileManager(device, ConnectionManagerTest.INFO, host);
    }

    private static Value[] int16(long... values) {
        Value[] result = new Value[values.length];
        for (int i = 0; i < values.length; i++)
            result[i] = ValueType.int16.fromLong(values[i]);
        return result;
    }

    /** One command of every type, with data or an exception as expected result. */
    private static void addAllTypes(CommandList list) {
        // Exception code 6, used as an expected result to check that exceptions round-trip as well
        // as data.
        ModbusException busy = new ModbusException(6, "S006", "Slave device busy", true);
        DeviceIdObjects objects = new DeviceIdObjects();
        objects.setValue(0, "Vendor");
        objects.setValue(1, "P-1");
        list.add(new HighLevelReadCommand("read", 100, 4, null));
        list.add(new HighLevelWriteCommand("write", 200, 2, busy));
        list.add(new CustomCommand("custom", 3, 65, new byte[] {1, 2, 3}, true, null, new byte[] {9, 8}));
        list.add(new RawDataCommand("raw", new byte[] {1, 3, 0, 0, 0, 1}, false, null, new byte[] {1, 3, 2, 0, 5}));
        list.add(new ReadCoilsCommand("coils", 2, 10, 3, true, null, new byte[] {1, 0, 1}));
        list.add(new ReadDiscreteInputsCommand("inputs", 2, 20, 2, true, busy, new byte[] {0, 0}));
        list.add(new ReadHoldingRegistersCommand("holding", 4, 30, 2, ValueType.int16, 16, true, null, int16(0x1234, 7)));
        list.add(new ReadInputRegistersCommand("input regs", 4, 40, 1, ValueType.int16, 10, false, null, int16(-5)));
        list.add(new WriteSingleCoilCommand("coil", 1, 5, true, null));
        list.add(new WriteSingleRegisterCommand("register", 1, 6, ValueType.int16, 10, ValueType.int16.fromLong(300), null));
        list.add(new ReadExceptionStatusCommand("status", 1, 2, true, null, 0x81));
        list.add(new DiagnosticsCommand("diag", 1, 0, 16, 0xA537, true, null, 0xA537));
        list.add(new CommEventCounterCommand("events", 1, true, null, 0xFFFF, 12));
        list.add(new WriteCoilsCommand("write coils", 1, 50, new byte[] {1, 1, 0}, busy));
        list.add(new WriteMultipleRegistersCommand("write regs", 1, 60, ValueType.int16, 10, int16(1, 2, 3), null));
        list.add(new ReportSlaveIdCommand("slave id", 1, true, null, new byte[] {0x11, (byte) 0xFF}));
        list.add(new MaskWriteRegisterCommand("mask", 1, 70, ValueType.int16, 16,
                ValueType.int16.fromLong(0x0F), ValueType.int16.fromLong(0xF0F0), null));
        list.add(new ReadWriteRegistersCommand("read/write", 1, 80, 2, 90, int16(4, 5), ValueType.int16, 10, true,
                null, int16(6, 7)));
        list.add(new ReadDeviceIdCommand("device id", 1, 1, 0, true, null, objects));
    }

    /**
     * invokeAndWait would wrap a failure in an InvocationTargetException. Errors, including failed
     * assertions, are rethrown as they are and anything else as an AssertionError, so JUnit
     * reports the real cause.
     */
    private static void onEdt(Runnable r) throws Exception {
        final Throwable[] failure = new Throwable[1];
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                try {
                    r.run();
                } catch (Throwable t) {
                    failure[0] = t;
                }
            }
        });
        if (failure[0] instanceof Error)
            throw (Error) failure[0];
        if (failure[0] != null)
            throw new AssertionError(failure[0]);
    }

    @Test
    public void savedCommandsAndSettingsComeBack() throws Exception {
        // A second file lets the save after loading be compared with the first save.
        File file = File.createTempFile("modtest", ".xml");
        File again = File.createTempFile("modtest", ".xml");
        file.deleteOnExit();
        again.deleteOnExit();
        onEdt(() -> {
            Device saved = newDevice();
            addAllTypes(saved.getCommands());
            saved.getGeneral().getSlaveId().setValue(7);
            assertTrue(manager(saved).saveFile(file));

            // A fresh program gets the same commands and settings, and saves the same file.
            Device loaded = newDevice();
            // On failure the message is the error the manager showed.
            assertTrue(host.panel.error, manager(loaded).loadFile(file));
            assertEquals(7, loaded.getGeneral().getSlaveId().getValue());
            CommandList commands = loaded.getCommands();
            assertEquals(saved.getCommands().size(), commands.size());
            for (int i = 0; i < commands.size(); i++) {
                ModbusCommand expected = saved.getCommands().getAt(i);
                ModbusCommand actual = commands.getAt(i);
                // toString gives the command name.
                assertEquals(expected.toString(), actual.toString());
                assertEquals(expected.getCommandKey(), actual.getCommandKey());
                assertEquals(expected.toString(), expected.getExpectedResult(), actual.getExpectedResult());
            }
            // Saving what was loaded must give the same text as the first save; this is compared
            // after the event-thread block.
            assertTrue(manager(loaded).saveFile(again));

            // Loading into a program that has commands replaces same-named ones and appends others.
            Device other = newDevice();
            other.getCommands().add(new WriteSingleCoilCommand("mine", 1, 0, false, null));
            // Shares its name with the first saved command, so it is replaced in place at index 1.
            // "mine" stays at index 0 and the rest is appended, giving one more command than was
            // saved.
            other.getCommands().add(new HighLevelReadCommand("read", 1, 1, null));
            assertTrue(manager(other).loadFile(file));
            assertEquals(saved.getCommands().size() + 1, other.getCommands().size());
            assertEquals("mine", other.getCommands().getAt(0).toString());
            assertEquals(saved.getCommands().getAt(0), other.getCommands().getAt(1));
        });
        assertEquals(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8),
                new String(Files.readAllBytes(again.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void fileWithBadValueIsRefusedAndChangesNothing() throws Exception {
        File file = File.createTempFile("modtest", ".xml");
        file.deleteOnExit();
        try (Writer w = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            // A valid general setting and a valid command come before the command with slave id
            // 300, which cannot be loaded. The whole file must be refused, so neither of the
            // earlier entries may take effect.
            w.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<modsak>\n"
                    + "<settings><general><slaveid>99</slaveid></general></settings>\n<commands>\n"
                    + "<cmd_5><name>extra</name><slaveid>1</slaveid><address>3</address><value>true</value></cmd_5>\n"
                    + "<cmd_1><name>bad</name><slaveid>300</slaveid></cmd_1>\n"
                    + "</commands>\n</modsak>\n");
        }
        onEdt(() -> {
            Device device = newDevice();
            device.getGeneral().getSlaveId().setValue(7);
            device.getCommands().add(new HighLevelReadCommand("read", 100, 4, null));

            assertFalse(manager(device).loadFile(file));
            assertTrue(host.panel.error, host.panel.error.startsWith("Can't load from " + file.getPath()));
            // The error names the element path of the bad value.
            assertTrue(host.panel.error, host.panel.error.contains("cmd_1/slaveid"));
            // The slave id of 99 from the file was not applied.
            assertEquals(7, device.getGeneral().getSlaveId().getValue());
            assertEquals(1, device.getCommands().size());
            assertEquals(new HighLevelReadCommand("read", 100, 4, null), device.getCommands().getAt(0));
        });
    }
}
