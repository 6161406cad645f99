package app.modbus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.net.ServerSocket;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

import javax.swing.Action;
import javax.swing.JTextArea;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import help.ui.HelpManager;
import help.ui.DialogOwner;
import help.ui.StatusPanel;
import modbus.AddressMap;
import modbus.DeviceIdObjects;
import modbus.ModbusSlave;
import modbus.RegisterAccessor;
import modbus.RegisterLayout;
import modbus.SlaveResponder;
import modbus.TcpFramer;
import transport.TcpServerTask;
import uk.co.norrotec.util.Value;
import uk.co.norrotec.util.ValueType;

/**
 * The Commands pages as the main window joins them, against a slave of this program on loopback:
 * define (with the name checks), edit, test one command, and the command list.
 */
public class CommandPagesTest {

    /** Holding registers 0-9 hold 0x1111 * address. */
    static final class Registers extends RegisterAccessor {
        Registers() {
            super(new RegisterLayout());
            AddressMap map = getAddressMap();
            // Only holding registers 0..9 exist; reads beyond them get an exception reply.
            map.getHoldingRegisterMap().setSize(10);
        }

        @Override
        public int getValueSize(int address) {
            return 2;
        }

        @Override
        public long getLongValue(int address) {
            // Register 0 holds 0, register 1 holds 0x1111 (4369), and register 9 holds 0x9999.
            return 0x1111 * address;
        }

        @Override
        public void setValue(int address, long value) {
        }
    }

    /** The main window's part: connected, so Send and Test are offered. */
    static final class Host implements ConfigHost {
        /**
         * The status is reported once, when the listener is added.
         */
        public void addStatusListener(ResultListener l) { l.statusChanged(new FlagSet(true, false, true, true)); }
        public boolean isRunning() { return true; }
        public boolean modeSendsRequests() { return true; }
        public DialogOwner getDialogOwner() { return null; }
        public app.AppInfo getAppInfo() { return ConnectionManagerTest.INFO; }
        public HelpManager getHelpManager() { return null; }
        public Action getAction(String key) { return null; }
        public StatusPanel getMessages() { return null; }
        public void saveTrace() { }
        public void showPage(String text) { }
    }

    private static ExecutorService executor;
    private static ConnectionManager manager;
    private static final Host host = new Host();

    @BeforeClass
    public static void connect() throws Exception {
        int port;
        // Port 0 picks a free port; the socket is closed so the server task can bind that port.
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        ModbusSlave slave = new ModbusSlave(new Registers(), 1, false);
        DeviceIdObjects ids = new DeviceIdObjects();
        // Object 0 reads "TryVendor", the actual value expected in
        // testShowsDeviceIdExpectedAndActual.
        ids.add(0, "TryVendor".getBytes("UTF-8"));
        slave.setDeviceIds(ids);
        executor = Executors.newCachedThreadPool();
        executor.execute(new TcpServerTask("127.0.0.1", port,
                new SlaveResponder(slave, new TcpFramer(), null, false, null), executor, null));
        Device device = newDevice();
        device.getConnectionSettings().getSocketSettings().setHost("127.0.0.1");
        device.getConnectionSettings().getSocketSettings().setPort(port);
        manager = new ConnectionManager(host, device, true, null);
        // Polling restarts every 50 rounds (5 s), and the test gives up after 300 rounds of 100 ms
        // (30 s).
        for (int i = 0; manager.getTransactor() == null; i++) {
            if (i % 50 == 0)
                manager.startPolling();
            assertTrue("connected", i < 300);
            Thread.sleep(100);
        }
    }

    @AfterClass
    public static void disconnect() throws Exception {
        manager.shutdown();
        executor.shutdownNow();
    }

    /**
     * Runs the job on the event thread and waits for it. On that thread the job runs directly,
     * because invokeAndWait throws when called from the event thread. Exceptions thrown by the job
     * come back from get wrapped in an ExecutionException.
     */
    static <T> T onEdt(Callable<T> job) throws Exception {
        FutureTask<T> task = new FutureTask<T>(job);
        if (EventQueue.isDispatchThread())
            task.run();
        else
            EventQueue.invokeAndWait(task);
        return task.get();
    }

    static String shown(StatusPanel panel) throws Exception {
        // The panel's first child is expected to be its JTextArea.
        return onEdt(() -> ((JTextArea) panel.getComponent(0)).getText());
    }

    /** Waits until the panel shows a message containing the text. */
    static void await(StatusPanel panel, String text) throws Exception {
        // Gives up after 100 rounds of 100 ms. The assertion message is the text shown at that
        // moment.
        for (int i = 0; !shown(panel).contains(text); i++) {
            assertTrue(shown(panel), i < 100);
            Thread.sleep(100);
        }
    }

    static Device newDevice() throws Exception {
        // Built on the event thread, because the device holds a Swing StatusPanel.
        return onEdt(() -> new Device(ConnectionManagerTest.INFO, new StatusPanel("main", null)));
    }

    /** Read registers 0 and 1, expecting the values given. */
    static ModbusCommand read(String name, int first, int second) {
        // Reads two int16 registers from address 0, expecting the values given.
        Value[] values = { ValueType.int16.fromLong(first), ValueType.int16.fromLong(second) };
        return new ReadHoldingRegistersCommand(name, 1, 0, 2, ValueType.int16, 16, true, null, values);
    }

    @Test
    public void defineAddsCommandsAndChecksNames() throws Exception {
        Device device = newDevice();
        CommandList list = device.getCommands();
        DefineCommandPanel page = onEdt(() -> new DefineCommandPanel(host, manager, device));
        onEdt(() -> {
            AddCommandAction add = new AddCommandAction(page, page.nameField, list);

            page.setCommand(read("x", 0, 0));
            // The name field is still empty at this point.
            add.actionPerformed(null);
            assertEquals("Name missing", shown(page.commandForm));

            page.nameField.setText("a");
            page.addButton.doClick();
            assertEquals(1, list.size());

            page.setCommand(new WriteSingleRegisterCommand("x", 1, 3, ValueType.int16, 10,
                    ValueType.int16.fromLong(7), null));
            page.nameField.setText("a");
            add.actionPerformed(null);
            // A taken name is refused and the list stays unchanged.
            assertEquals("Command 'a' is already defined", shown(page.commandForm));
            assertEquals(1, list.size());

            page.nameField.setText("b");
            page.addButton.doClick();
            assertEquals("cmd_3", list.getAt(0).getCommandKey());
            assertEquals("cmd_6", list.getAt(1).getCommandKey());
            assertEquals("b", list.getAt(1).toString());

            // Send once, without saving.
            page.sendButton.doClick();
            return null;
        });
        await(page.commandForm, "OK - response time");
        // Sending does not add a command.
        assertEquals(2, list.size());
    }

    /** An exception reply to Send stays shown: the OK line does not hide it. */
    @Test
    public void sendKeepsExceptionReplyShown() throws Exception {
        Device device = newDevice();
        DefineCommandPanel page = onEdt(() -> new DefineCommandPanel(host, manager, device));
        onEdt(() -> {
            // Address 500 lies beyond the 10 registers, so the slave answers with an exception.
            page.setCommand(new ReadHoldingRegistersCommand("x", 1, 500, 1, ValueType.int16, 16,
                    true, null, new Value[] { ValueType.int16.fromLong(0) }));
            page.sendButton.doClick();
            return null;
        });
        await(page.commandForm, "Illegal data address");
    }

    @Test
    public void editAppliesNewNameAndRefusesTakenOne() throws Exception {
        Device device = newDevice();
        CommandList list = device.getCommands();
        DefineCommandPanel define = onEdt(() -> new DefineCommandPanel(host, manager, device));
        EditCommandPanel page = onEdt(() -> {
            EditCommandPanel p = new EditCommandPanel(host, manager, device, define);
            list.add(read("a", 0, 0));
            list.add(read("b", 0, 0));
            return p;
        });
        onEdt(() -> {
            // Selecting the other entry first makes the selection of the first one a change that
            // the page sees.
            list.getSelection().setValue(list.getAt(1));
            list.getSelection().setValue(list.getAt(0));
            assertEquals("a", page.nameField.getText());

            page.nameField.setText("b");
            new UpdateCommandAction(page).actionPerformed(null);
            assertEquals("Command 'b' is already defined", shown(page.editor));

            page.nameField.setText("c");
            page.getDefaultButton().doClick();
            assertEquals("c", list.getAt(0).toString());
            assertEquals(2, list.size());

            // Copy puts the command into the Define page.
            define.setCommand(new WriteSingleRegisterCommand("x", 1, 3, ValueType.int16, 10,
                    ValueType.int16.fromLong(7), null));
            new CopyCommandListener(page, define, host).actionPerformed(null);
            assertEquals("cmd_3", define.currentCommand.getCommandKey());
            return null;
        });
    }

    @Test
    public void testShowsPassAndFail() throws Exception {
        Device device = newDevice();
        CommandList list = device.getCommands();
        TestCommandPanel page = onEdt(() -> {
            TestCommandPanel p = new TestCommandPanel(host, manager, device);
            // "pass" expects 0 and 0x1111, which registers 0 and 1 hold; "fail" expects 9 and 9.
            list.add(read("pass", 0, 0x1111));
            list.add(read("fail", 9, 9));
            return p;
        });
        // Results are awaited outside the event thread so the page can show them.
        onEdt(() -> { page.getRunButton().doClick(); return null; });
        await(page.toolbar, "Test passed");

        onEdt(() -> {
            list.getSelection().setValue(list.getAt(1));
            page.getRunButton().doClick();
            return null;
        });
        await(page.toolbar, "Test failed");
    }

    static <T> T find(Container c, Class<T> type) {
        for (Component k : c.getComponents()) {
            // The search is depth-first, and the first match in component order wins.
            T found = type.isInstance(k) ? type.cast(k) : k instanceof Container ? find((Container) k, type) : null;
            if (found != null)
                return found;
        }
        return null;
    }

    /** 43/14 on the Test page: the expected values on the left, the actual ones on the right. */
    @Test
    public void testShowsDeviceIdExpectedAndActual() throws Exception {
        Device device = newDevice();
        DeviceIdObjects expected = new DeviceIdObjects();
        expected.add(0, "OtherVendor".getBytes("UTF-8"));
        TestCommandPanel page = onEdt(() -> {
            TestCommandPanel p = new TestCommandPanel(host, manager, device);
            // Expects "OtherVendor" while the slave answers "TryVendor", so the test must fail and
            // show both values.
            device.getCommands().add(new ReadDeviceIdCommand("id", 1, 1, 0, true, null, expected));
            return p;
        });
        onEdt(() -> { page.getRunButton().doClick(); return null; });
        await(page.toolbar, "Test failed");
        RegisterCompareRow row = onEdt(() -> (RegisterCompareRow) find(page.currentCommand.getPanel(),
                RegisterComparePanel.class).rows.get(0));
        assertEquals("OtherVendor", row.leftValue);
        assertEquals("TryVendor", row.rightValue);
    }

    @Test
    public void listTestsAllMovesAndDeletes() throws Exception {
        Device device = newDevice();
        CommandList list = device.getCommands();
        CommandTableView view = onEdt(() -> {
            CommandTableView v = new CommandTableView(host, manager, device);
            list.add(read("pass", 0, 0x1111));
            list.add(read("fail", 9, 9));
            // Tests every command: one passes and one fails, matching the summary awaited below.
            v.toggleButton.doClick();
            return v;
        });
        await(view.commandBar, "2 command(s) tested, 1 failed");

        onEdt(() -> {
            // Column 2 holds the test result.
            assertEquals("Pass", view.model.getValueAt(0, 2));
            assertEquals("Fail", view.model.getValueAt(1, 2));

            // Move "fail" before "pass".
            view.table.setRowSelectionInterval(1, 1);
            new StartMoveListener(view).actionPerformed(null);
            view.table.setRowSelectionInterval(0, 0);
            view.moveBeforeAction.actionPerformed(null);
            assertEquals("fail", list.getAt(0).toString());
            assertEquals("pass", list.getAt(1).toString());

            view.table.setRowSelectionInterval(0, 0);
            // Deletes the selected row, which holds "fail" after the move.
            new CommandTableDeleteAction(view, "Delete").actionPerformed(null);
            assertEquals(1, list.size());
            assertEquals("pass", list.getAt(0).toString());

            new CommandTableDeleteAllAction(view, "Delete All").actionPerformed(null);
            assertEquals(0, list.size());
            return null;
        });
    }
}
