package app.modbus;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.Action;

import org.junit.After;
import org.junit.Test;

import help.ui.HelpManager;
import help.ui.DialogOwner;
import help.ui.StatusPanel;
import modbus.Request;
import modbus.Response;

/**
 * Run as the main window joins it: a ConnectionManager over a Device opens the
 * interface chosen in the connection settings, carries one request to a slave
 * on this machine and closes again.
 */
public class ConnectionManagerTest {

    /** The configuration host: messages go to a status panel, state flags to the listener. */
    static final class Host implements ConfigHost {
        /**
         * Shared by every test instance, and it also gets each state flag set reported at
         * registration.
         */
        final StatusPanel messages = new StatusPanel("test", null);
        public void addStatusListener(ResultListener l) { l.statusChanged(new FlagSet(false, true, true, false)); }
        public boolean isRunning() { return false; }
        public boolean modeSendsRequests() { return true; }
        public DialogOwner getDialogOwner() { return null; }
        public app.AppInfo getAppInfo() { return INFO; }
        public HelpManager getHelpManager() { return null; }
        public Action getAction(String key) { return null; }
        public StatusPanel getMessages() { return messages; }
        public void saveTrace() { }
        public void showPage(String text) { }
    }

    /**
     * Also used by the other tests of this package as the application description.
     */
    static final AppDescriptor INFO = new AppDescriptor() {
        public String getVersion() { return "1"; }
        public String getAppName() { return "ModTest"; }
        public String getDescription() { return "Modbus Tester"; }
    };

    private Process slave;
    private Process socat;
    private ConnectionManager manager;
    private final BlockingQueue<FlagSet> states = new LinkedBlockingQueue<FlagSet>();
    private final Host host = new Host();

    @After
    public void tearDown() throws Exception {
        if (manager != null)
            manager.shutdown();
        if (slave != null)
            slave.destroyForcibly().waitFor();
        if (socat != null)
            socat.destroyForcibly().waitFor();
    }

    @Test
    public void tcpConnectCarryClose() throws Exception {
        int port;
        // Port 0 picks a free port, released again for the Python slave to bind.
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        slave = startSlave("tcp", Integer.toString(port));
        // Returns true once the slave accepts a connection; a refused connect counts as not yet.
        waitFor(() -> { try (Socket s = new Socket("127.0.0.1", port)) { return true; } });

        Device device = new Device(INFO, host.getMessages());
        device.getConnectionSettings().getSocketSettings().setHost("127.0.0.1");
        device.getConnectionSettings().getSocketSettings().setPort(port);
        runOneRequest(device);
    }

    @Test
    public void serialRtuConnectCarryClose() throws Exception {
        // nanoTime keeps the pty links of different runs apart.
        File dir = new File(System.getProperty("java.io.tmpdir"), "cmtest" + System.nanoTime());
        assertTrue(dir.mkdirs());
        String master = new File(dir, "ttyM").getPath();
        String other = new File(dir, "ttyS").getPath();
        // socat joins two ptys: the test opens master, and the slave listens on other.
        socat = new ProcessBuilder("socat", "pty,raw,echo=0,link=" + master, "pty,raw,echo=0,link=" + other)
                .redirectErrorStream(true).start();
        waitFor(() -> new File(master).exists() && new File(other).exists());
        slave = startSlave("serial", other);
        // There is nothing to probe for serial readiness, so the slave gets a fixed time to open
        // its pty.
        Thread.sleep(1500);

        Device device = new Device(INFO, host.getMessages());
        LinkSettings settings = device.getConnectionSettings();
        settings.setInterfaceTag("serial");
        // RTU framing matches the slave's ModbusRtuFramer.
        settings.setPacketTag("rtu");
        settings.getSerialPorts().setPort(master);
        runOneRequest(device);
    }

    @Test
    public void runWithNoSlaveReportsAndStaysStopped() throws Exception {
        int port;
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        Device device = new Device(INFO, host.getMessages());
        device.getConnectionSettings().getSocketSettings().setHost("127.0.0.1");
        device.getConnectionSettings().getSocketSettings().setPort(port);
        // Nothing listens on the released port, so the connection attempt fails.
        start(device);
        manager.startPolling();
        // Not running after the attempt, the settings writable again, no transport.
        FlagSet flags = waitForState(f -> !f.running && f.writable);
        assertFalse(flags.running);
        assertNull(manager.getTransport());
        waitFor(() -> host.messages.hasError());
    }

    private void start(Device device) {
        manager = new ConnectionManager(host, device, true, null);
        manager.enqueue(new ResultListener() {
            @Override
            public void statusChanged(FlagSet flags) {
                states.add(flags);
            }
        });
        // poll does not wait, so enqueue must already have delivered the current state, and it
        // must not be running.
        assertFalse(states.poll().running);
    }

    private void runOneRequest(Device device) throws Exception {
        start(device);
        manager.startPolling();
        waitForState(f -> f.running);
        assertTrue(manager.getTransport() != null);

        final AtomicReference<Object> result = new AtomicReference<Object>();
        final java.util.concurrent.CountDownLatch done = new java.util.concurrent.CountDownLatch(1);
        manager.execute(new Worker() {
            Response response;
            @Override
            public void execute() {
                modbus.RetryingTransactor t = manager.getTransactor();
                // Function 3 reading 2 registers from address 0.
                response = t.execute(new Request(1, 3, t.nextTransactionId(), new byte[] {0, 0, 0, 2}));
            }
            @Override
            public void done() {
                result.set(response);
                done.countDown();
            }
            @Override
            public void failed(Exception e) {
                result.set(e);
                done.countDown();
            }
        });
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertTrue(String.valueOf(result.get()), result.get() instanceof Response);
        // Byte count 4, then 0x1234 and 0x5678, the first two registers of the slave's data block.
        assertArrayEquals(new byte[] {4, 0x12, 0x34, 0x56, 0x78}, ((Response) result.get()).getData());

        manager.stop();
        waitForState(f -> !f.running && f.writable);
        // The transport is released after the state changes, so it is polled for.
        waitFor(() -> manager.getTransport() == null);
    }

    private FlagSet waitForState(java.util.function.Predicate<FlagSet> p) throws Exception {
        // States that do not match are consumed and dropped until one matches or 15 s pass.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            FlagSet f = states.poll(200, TimeUnit.MILLISECONDS);
            if (f != null && p.test(f))
                return f;
        }
        throw new AssertionError("state not reached");
    }

    interface Check {
        boolean ok() throws Exception;
    }

    private static void waitFor(Check c) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            try {
                if (c.ok())
                    return;
            } catch (Exception e) {
                // not yet
            }
            Thread.sleep(100);
        }
        // Always fails, with a message showing that the condition timed out.
        assertEquals("condition reached", "timed out");
    }

    private static Process startSlave(String mode, String where) throws Exception {
        // Unit 1 holds 100 holding registers starting 0x1234, 0x5678. zero_mode makes address 0
        // the first of them.
        String script =
            "import sys\n"
            + "from pymodbus.datastore import ModbusSequentialDataBlock, ModbusSlaveContext, ModbusServerContext\n"
            + "from pymodbus.transaction import ModbusRtuFramer\n"
            + "from pymodbus.server import StartTcpServer, StartSerialServer\n"
            + "store = ModbusSlaveContext(hr=ModbusSequentialDataBlock(0, [0x1234, 0x5678] + [0] * 98), zero_mode=True)\n"
            + "ctx = ModbusServerContext(slaves={1: store}, single=False)\n"
            + "if sys.argv[1] == 'tcp':\n"
            + "    StartTcpServer(context=ctx, address=('127.0.0.1', int(sys.argv[2])))\n"
            + "else:\n"
            + "    StartSerialServer(context=ctx, port=sys.argv[2], framer=ModbusRtuFramer, baudrate=19200)\n";
        // Discarding the output means the child never blocks on a full pipe that nobody reads.
        return new ProcessBuilder("/usr/bin/python3", "-c", script, mode, where)
                .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
    }
}
