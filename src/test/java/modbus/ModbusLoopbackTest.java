package modbus;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.BufferedWriter;
import java.io.File;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Assume;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

import transport.TcpServerTask;
import transport.Connection;
import transport.SerialConnection;
import transport.ServiceTask;
import transport.TcpConnection;
import transport.UdpConnection;
import transport.UdpServerTask;

/**
 * Master and slave of this program talking over loopback: TCP and UDP with the MBAP header, RTU
 * and ASCII over a socat pseudo-terminal pair.
 */
public class ModbusLoopbackTest {
    /**
     * Holding and input registers from 0 (16 bits), coils 1000-1099 (one bit each).
     */
    static final class Registers extends RegisterAccessor {
        /**
         * Values are indexed by address. 1100 entries cover coils up to 1099.
         */
        final long[] values = new long[1100];

        Registers(int registerCount) {
            super(new RegisterLayout());
            AddressMap map = getAddressMap();
            // The master maps 200 registers and the slave 100. A read at 98 of 4 is sent by the
            // master and refused by the slave.
            map.getHoldingRegisterMap().setSize(registerCount);
            map.getInputRegisterMap().setSize(registerCount);
            map.getCoilMap().setBase(1000);
            map.getCoilMap().setSize(100);
        }

        @Override
        public int getValueSize(int address) {
            // Coils at 1000 and above report size 0 and registers report 2.
            return address >= 1000 ? 0 : 2;
        }

        @Override
        public long getLongValue(int address) {
            return values[address];
        }

        @Override
        public void setValue(int address, long value) {
            // Values are masked to their width: one bit for coils, 16 for registers (0x1BEEF is
            // stored as 0xBEEF).
            values[address] = address >= 1000 ? value & 1 : value & 0xFFFF;
        }
    }

    /** Trace lines, to count what the master sent. */
    static final class Lines implements LogSink {
        final List<String> lines = new ArrayList<String>();

        /**
         * append and count are synchronized, so a count sees a consistent list while lines arrive.
         */
        @Override
        public synchronized void append(String summary, String details) {
            lines.add(details);
        }

        @Override
        public void save(BufferedWriter writer) {
        }

        @Override
        public void clear() {
        }

        synchronized int count(String text) {
            int n = 0;
            for (String line : lines)
                if (line.contains(text))
                    n++;
            return n;
        }
    }

    @Rule
    public final Timeout timeout = Timeout.seconds(60);

    private final Registers slaveRegisters = new Registers(100);
    private final Registers masterRegisters = new Registers(200);
    private ExecutorService executor;
    private final List<Connection> connections = new ArrayList<Connection>();
    private Process socat;
    private Process pymodbus;
    private File ptyDir;

    @Before
    public void setUp() {
        executor = Executors.newCachedThreadPool();
        // Register i holds 0x1111 × i, so register 3 holds 0x3333. Coil 1003 is the one set coil.
        for (int i = 0; i < 10; i++)
            slaveRegisters.values[i] = 0x1111 * i;
        slaveRegisters.values[1003] = 1;
    }

    @After
    public void tearDown() throws Exception {
        // Server tasks are interrupted and given up to 5 s before their connections close. The
        // external processes are then killed and waited for, so they have ended before the next
        // test.
        executor.shutdownNow();
        executor.awaitTermination(5, TimeUnit.SECONDS);
        for (Connection c : connections)
            c.close();
        for (Process p : new Process[] {pymodbus, socat}) {
            if (p != null) {
                p.destroy();
                p.waitFor();
            }
        }
    }

    private SlaveResponder slave(ModbusFramer framer) {
        // The slave answers slave id 1.
        ModbusSlave slave = new ModbusSlave(slaveRegisters, 1, false);
        slave.setDiagnosticSink(framer);
        return new SlaveResponder(slave, framer, null, false, null);
    }

    private static int freePort() throws Exception {
        // Port 0 lets the system pick a free port. The socket is closed again before the server
        // binds that port.
        try (ServerSocket s = new ServerSocket(0)) {
            return s.getLocalPort();
        }
    }

    private RetryingTransactor master(Connection connection, ModbusFramer framer,
                                      TrafficTrace trace) throws Exception {
        connection.connect(null);
        connections.add(connection);
        return new RetryingTransactor(connection, framer, trace, false, null);
    }

    /**
     * Reads (3, 1), writes (16, 6, 5) and an exception reply for an address out of range.
     */
    private void exchange(RetryingTransactor t) {
        MasterRegisterFunctions scan = new MasterRegisterFunctions(masterRegisters, t, 1, 253, true, true, false);

        scan.readHoldingRegisters(0, 4);
        // Register 3 was seeded with 3 × 0x1111.
        assertEquals(0x3333, masterRegisters.values[3]);

        masterRegisters.values[5] = 0xBEEF;
        masterRegisters.values[6] = 0x0102;
        scan.writeRegisters(5, 2);
        assertEquals(0xBEEF, slaveRegisters.values[5]);
        assertEquals(0x0102, slaveRegisters.values[6]);

        masterRegisters.values[7] = 0x7777;
        scan.writeRegister(7);
        assertEquals(0x7777, slaveRegisters.values[7]);

        // This reads coils 1000 to 1004, of which only 1003 was seeded.
        scan.readCoils(1000, 5);
        assertEquals(1, masterRegisters.values[1003]);
        assertEquals(0, masterRegisters.values[1002]);

        masterRegisters.values[1001] = 1;
        scan.writeCoil(1001);
        assertEquals(1, slaveRegisters.values[1001]);

        try {
            // Registers 98 to 101 run past the slave's 100, so the slave replies with Modbus
            // exception 2 (illegal data address). isResponse marks that the failure came back from
            // the slave.
            scan.readHoldingRegisters(98, 4);
            fail("no exception reply");
        } catch (ModbusException e) {
            assertEquals(2, e.getError());
            assertTrue(e.isResponse());
        }
    }

    @Test
    public void tcpWithMbapHeader() throws Exception {
        int port = freePort();
        // TCP and UDP both frame with the MBAP header of TcpFramer.
        executor.execute(new TcpServerTask("127.0.0.1", port, slave(new TcpFramer()), executor, null));
        exchange(master(new TcpConnection("127.0.0.1", port), new TcpFramer(), null));
    }

    @Test
    public void udpWithMbapHeader() throws Exception {
        int port = freePort();
        executor.execute(new UdpServerTask("127.0.0.1", port, slave(new TcpFramer()), null));
        exchange(master(new UdpConnection("127.0.0.1", port), new TcpFramer(), null));
    }

    /**
     * The slave does not answer another slave id, so the request times out, is sent once more and
     * then fails with error 11 and code I120.
     */
    @Test
    public void timeoutIsRetriedThenReported() throws Exception {
        int port = freePort();
        executor.execute(new UdpServerTask("127.0.0.1", port, slave(new TcpFramer()), null));
        Lines lines = new Lines();
        TrafficTrace trace = new TrafficTrace(lines);
        trace.setTracing(true);
        RetryingTransactor t = master(new UdpConnection("127.0.0.1", port), new TcpFramer(), trace);
        // One retry means two requests in all, which the count of "Sent" trace lines checks.
        t.setMaxRetries(1);
        t.setTimeout(300);

        try {
            // Slave id 7 gets no answer from a slave that answers only id 1.
            new MasterRegisterFunctions(masterRegisters, t, 7, 253, true, true, false).readHoldingRegisters(0, 1);
            fail("no timeout");
        } catch (ModbusException e) {
            assertEquals(11, e.getError());
            assertEquals("I120", e.getCode());
            // A timeout is raised locally, not from a reply.
            assertTrue(!e.isResponse());
        }
        assertEquals(2, lines.count("Sent"));
    }

    private String[] ptyPair() throws Exception {
        // Without socat at /usr/bin/socat, the serial tests are skipped rather than failed.
        Assume.assumeTrue("socat is not installed", new File("/usr/bin/socat").canExecute());
        ptyDir = Files.createTempDirectory("pty").toFile();
        ptyDir.deleteOnExit();
        String a = ptyDir + "/ttyA";
        String b = ptyDir + "/ttyB";
        // raw,echo=0 passes bytes unchanged and echoes nothing back. link= gives the two
        // pseudo-terminals the fixed names used below.
        socat = new ProcessBuilder("socat", "pty,raw,echo=0,link=" + a, "pty,raw,echo=0,link=" + b)
            .redirectErrorStream(true).start();
        // This waits up to 5 s (50 × 100 ms) for both links. It returns even if they never appear,
        // so that failure shows when connecting.
        for (int i = 0; i < 50 && !(new File(a).exists() && new File(b).exists()); i++)
            Thread.sleep(100);
        return new String[] {a, b};
    }

    private RetryingTransactor serial(ModbusFramer slaveFramer, ModbusFramer masterFramer)
        throws Exception {
        String[] pty = ptyPair();
        // The slave end is opened and served before the master connects.
        SerialConnection slaveSide = new SerialConnection(pty[0], "test");
        slaveSide.connect(null);
        connections.add(slaveSide);
        executor.execute(new ServiceTask(slaveSide, slave(slaveFramer), null));
        RetryingTransactor t = master(new SerialConnection(pty[1], "test"), masterFramer, null);
        exchange(t);
        return t;
    }

    @Test
    public void rtuOverSerialLine() throws Exception {
        serial(new RtuFramer(), new RtuFramer());
    }

    /**
     * Then diagnostics sub-function 3 changes the delimiter, carried in the high byte, on both
     * ends, and the next request is still answered.
     */
    @Test
    public void asciiOverSerialLine() throws Exception {
        RetryingTransactor t = serial(new AsciiFramer(), new AsciiFramer());
        // Diagnostics sub-function 3 carries the new delimiter '!' in the high byte. The reply is
        // checked to echo the request data.
        byte[] change = {0, 3, '!', 0};
        Response reply = t.execute(new Request(1, 8, t.nextTransactionId(), change));
        assertArrayEquals(change, reply.getData());
        new MasterRegisterFunctions(masterRegisters, t, 1, 253, true, true, false).readHoldingRegisters(0, 4);
        // Register 2 was seeded with 0x2222. This read only succeeds if both ends switched to the
        // new delimiter.
        assertEquals(0x2222, masterRegisters.values[2]);
    }

    /** Sends bytes 2 and 3 of an array from one end and checks that just they arrive. */
    private void sendSlice(Connection from, Connection to) throws Exception {
        connections.add(from);
        connections.add(to);
        // Offset 2 and length 2 send the values 3 and 4. Any further byte read would show in the
        // zeroed tail of got.
        from.write(new byte[] {1, 2, 3, 4}, 2, 2);
        byte[] got = new byte[4];
        // A read may return fewer bytes than asked, so reading goes on until two have arrived.
        for (int n = 0; n < 2; )
            n += to.read(got, n, 4 - n, 1000, true);
        assertArrayEquals(new byte[] {3, 4, 0, 0}, got);
    }

    /**
     * A write from a nonzero offset sends that slice over TCP, UDP and a serial line.
     */
    @Test
    public void writeSendsTheSliceAtItsOffset() throws Exception {
        // The server listens on loopback only, with a backlog of 1.
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            TcpConnection client = new TcpConnection("127.0.0.1", server.getLocalPort());
            client.connect(null);
            sendSlice(client, new TcpConnection(server.accept()));
        }
        DatagramSocket socket = new DatagramSocket(0, InetAddress.getLoopbackAddress());
        UdpConnection client = new UdpConnection("127.0.0.1", socket.getLocalPort());
        client.connect(null);
        sendSlice(client, new UdpConnection(socket));
        String[] pty = ptyPair();
        SerialConnection a = new SerialConnection(pty[0], "test");
        a.connect(null);
        SerialConnection b = new SerialConnection(pty[1], "test");
        b.connect(null);
        sendSlice(a, b);
    }

    /**
     * RTU against an independent slave (pymodbus), so that a fault shared by both ends of this
     * program shows.
     */
    @Test
    public void rtuAgainstPymodbus() throws Exception {
        // The test is skipped when python3 cannot import pymodbus.server.
        Assume.assumeTrue("python3-pymodbus is not installed", new ProcessBuilder("/usr/bin/python3",
            "-c", "import pymodbus.server").start().waitFor() == 0);
        String[] pty = ptyPair();
        // The independent slave has id 1 and holds only holding registers 5, 6, 7 from address 0,
        // on RTU at 9600 baud. The read at 50 is outside that block and draws exception 2.
        pymodbus = new ProcessBuilder("/usr/bin/python3", "-c",
            "from pymodbus.server import StartSerialServer\n"
            + "from pymodbus.datastore import ModbusSequentialDataBlock as B, ModbusSlaveContext, ModbusServerContext\n"
            + "from pymodbus.transaction import ModbusRtuFramer\n"
            + "s = ModbusSlaveContext(di=B(0, [0]*10), co=B(0, [0]*10), ir=B(0, [0]*10), hr=B(0, [5, 6, 7]), zero_mode=True)\n"
            + "StartSerialServer(context=ModbusServerContext(slaves={1: s}, single=False), port='" + pty[0]
            + "', framer=ModbusRtuFramer, baudrate=9600)\n").redirectErrorStream(true)
            .redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        RetryingTransactor t = master(new SerialConnection(pty[1], "test"), new RtuFramer(), null);
        t.setTimeout(3000);
        MasterRegisterFunctions scan = new MasterRegisterFunctions(masterRegisters, t, 1, 253, true, true, false);
        scan.readHoldingRegisters(0, 3);
        assertArrayEquals(new long[] {5, 6, 7}, java.util.Arrays.copyOf(masterRegisters.values, 3));
        try {
            scan.readHoldingRegisters(50, 2);
            fail("no exception reply");
        } catch (ModbusException e) {
            assertEquals(2, e.getError());
        }
    }
}
