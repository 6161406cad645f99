package app.modbus;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.EventQueue;
import java.net.ServerSocket;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

import javax.swing.JComboBox;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import help.ui.StatusPanel;
import help.ui.UiUtil;
import modbus.AddressMap;
import modbus.DeviceIdObjects;
import modbus.ModbusSlave;
import modbus.RegisterAccessor;
import modbus.RegisterLayout;
import modbus.Request;
import modbus.RetryingTransactor;
import modbus.SlaveResponder;
import modbus.TcpFramer;
import transport.TcpServerTask;
import transport.TcpConnection;
import uk.co.norrotec.util.Value;
import uk.co.norrotec.util.ValueType;

/**
 * One command per function as the Define and Edit pages join panel and command: the panel is
 * loaded with a command, builds the command that is sent to a slave of this program on loopback,
 * and shows the reply; the command the panel builds next carries the reply as its expected result.
 */
public class CommandPanelsTest {
    /** Registers 0-99 (16 bits); coils and discrete inputs 0-99 held at 1000-1099 (one bit each). */
    static final class Registers extends RegisterAccessor {
        /**
         * Indexed directly by address, so 1100 entries reach the last bit address, 1099.
         */
        final long[] values = new long[1100];

        Registers() {
            super(new RegisterLayout());
            AddressMap map = getAddressMap();
            map.getHoldingRegisterMap().setSize(100);
            map.getInputRegisterMap().setSize(100);
            // Coils and discrete inputs share base 1000. Since the accessor methods take no kind
            // of register, coil n and discrete input n are the same entry values[1000 + n].
            map.getCoilMap().setBase(1000);
            map.getCoilMap().setSize(100);
            map.getDiscreteInputMap().setBase(1000);
            map.getDiscreteInputMap().setSize(100);
        }

        @Override
        public int getValueSize(int address) {
            // Bit addresses report size 0 and register addresses 2 bytes, split at the same 1000
            // boundary as the maps.
            return address >= 1000 ? 0 : 2;
        }

        @Override
        public long getLongValue(int address) {
            return values[address];
        }

        @Override
        public void setValue(int address, long value) {
            // Bits keep only their lowest bit and registers their low 16 bits, so setValue(20,
            // 0x12345) stores 0x2345.
            values[address] = address >= 1000 ? value & 1 : value & 0xFFFF;
        }
    }

    private static final Registers slave = new Registers();
    private static ExecutorService executor;
    private static TcpConnection connection;
    private static RetryingTransactor transactor;
    private static Device device;
    private static StatusPanel messages;

    @BeforeClass
    public static void startSlave() throws Exception {
        // Register i holds 0x1111 * i, so register 3 is 0x3333 and register 5 is 0x5555 (21845).
        // The register tests read these.
        for (int i = 0; i < 10; i++)
            slave.values[i] = 0x1111 * i;
        // Coil 2 and discrete input 2 read 1, every other bit 0.
        slave.values[1002] = 1;
        ModbusSlave handler = new ModbusSlave(slave, 1, false);
        DeviceIdObjects ids = new DeviceIdObjects();
        // Object 0 is what both the report-slave-id and the device-identification tests expect
        // back.
        ids.add(0, "Examplesoft".getBytes("UTF-8"));
        handler.setDeviceIds(ids);
        int port;
        // Port 0 picks a free port, which is closed again so the server task can bind it.
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        executor = Executors.newCachedThreadPool();
        executor.execute(new TcpServerTask("127.0.0.1", port,
                new SlaveResponder(handler, new TcpFramer(), null, false, null), executor, null));
        connection = new TcpConnection("127.0.0.1", port);
        // The server task starts on the executor without signalling readiness, so connecting is
        // retried. Attempts 0 to 51 with 100 ms between them allow about 5 s before the last
        // failure is thrown.
        for (int i = 0; ; i++) {
            try {
                connection.connect(null);
                break;
            } catch (Exception e) {
                if (i > 50)
                    throw e;
                Thread.sleep(100);
            }
        }
        transactor = new RetryingTransactor(connection, new TcpFramer(), null, false, null);
        // The status panel is a Swing component, so it is built on the event thread like every
        // panel here.
        messages = onEdt(() -> new StatusPanel("test", null));
        // Panels report through the device's status panel, which shown() reads back.
        device = new Device(ConnectionManagerTest.INFO, messages);
    }

    @AfterClass
    public static void stopSlave() throws Exception {
        // The client side closes before shutdownNow interrupts the server task.
        connection.close();
        executor.shutdownNow();
    }

    /**
     * Runs the job on the event thread and waits. An exception or failed assertion inside the job
     * comes out of task.get() as an ExecutionException, so it fails the test.
     */
    static <T> T onEdt(Callable<T> job) throws Exception {
        FutureTask<T> task = new FutureTask<T>(job);
        EventQueue.invokeAndWait(task);
        return task.get();
    }

    /**
     * Loads the command into the panel, sends the command the panel builds and shows its result.
     *
     * @return the command the panel builds after showing the result
     */
    static ModbusCommand send(CommandPanel panel, ModbusCommand command) throws Exception {
        ModbusCommand built = onEdt(() -> {
            panel.setCommand(command);
            assertTrue(panel.isValid());
            return panel.buildCommand("c");
        });
        // The exchange runs on the test thread; the panel is only touched on the event thread,
        // before and after.
        built.execute(transactor, device);
        ModbusCommand shown = onEdt(() -> {
            panel.setResult(built.getResult());
            return panel.buildCommand("c");
        });
        // The result just shown must come back as the expected result of the next command the
        // panel builds.
        assertEquals(built.getResult(), shown.getInitialResult());
        return built;
    }

    /** The message the status panel shows. */
    static String shown() throws Exception {
        // The message area is taken to be the status panel's first component.
        return onEdt(() -> ((JTextArea) messages.getComponent(0)).getText());
    }

    static Value[] int16(int... values) {
        Value[] result = new Value[values.length];
        for (int i = 0; i < values.length; i++)
            result[i] = ValueType.int16.fromLong(values[i]);
        return result;
    }

    @Test
    public void readCoils() throws Exception {
        ReadCoilsPanel panel = onEdt(() -> new ReadCoilsPanel(null, device, messages, false));
        ModbusCommand c = send(panel, new ReadCoilsCommand("c", 1, 0, 4, true, null, new byte[4]));
        // Coils 0 to 3, of which only coil 2 is set.
        assertArrayEquals(new byte[] { 0, 0, 1, 0 }, ((ReadCoilsResult) c.getResult()).getData());
        assertEquals("1", onEdt(() -> panel.dataModel.getValueAt(2, 1)));
    }

    @Test
    public void readDiscreteInputs() throws Exception {
        DiscreteInputsEditor panel = onEdt(() -> new DiscreteInputsEditor(null, device, messages, false));
        ModbusCommand c = send(panel, new ReadDiscreteInputsCommand("c", 1, 1, 2, true, null, new byte[2]));
        // Inputs 1 and 2 are values[1001] and values[1002], shared with the coils.
        assertArrayEquals(new byte[] { 0, 1 }, ((DiscreteInputsResult) c.getResult()).getData());
    }

    /** Registers shown in radix 16; the panel builds the same command it was loaded with. */
    @Test
    public void readHoldingRegisters() throws Exception {
        ReadHoldingRegistersPanel panel = onEdt(() -> new ReadHoldingRegistersPanel(null, device, messages, false));
        send(panel, new ReadHoldingRegistersCommand("c", 1, 2, 3, ValueType.int16, 16, true, null, int16(0, 0, 0)));
        // Row 1 is address 3: column 0 shows the address, column 1 its value 0x3333 in radix 16.
        assertEquals("3333", onEdt(() -> panel.registerReader.getValueAt(1, 1)));
        assertEquals("3", onEdt(() -> panel.registerReader.getValueAt(1, 0)));
    }

    /** On the Test page the panel shows expected and actual values and marks those that differ. */
    @Test
    public void readHoldingRegistersExpectedAndActual() throws Exception {
        ReadHoldingRegistersPanel panel = onEdt(() -> new ReadHoldingRegistersPanel(null, device, messages, true));
        // Expected values at addresses 2 and 3 are 0x2222 and 0, while the slave holds 0x2222 and
        // 0x3333.
        ModbusCommand c = new ReadHoldingRegistersCommand("c", 1, 2, 2, ValueType.int16, 16, true, null, int16(0x2222, 0));
        // Executed before loading, so the panel receives a command that already has an actual
        // result.
        c.execute(transactor, device);
        onEdt(() -> { panel.setCommand(c); return null; });
        assertEquals("0", onEdt(() -> panel.registerReader.getValueAt(1, 1)));
        // Column 1 shows the expected value and column 2 the actual one; only row 1 differs.
        assertEquals("3333", onEdt(() -> panel.registerReader.getValueAt(1, 2)));
        assertFalse(onEdt(() -> panel.registerReader.isDifferent(0, 2)));
        assertTrue(onEdt(() -> panel.registerReader.isDifferent(1, 2)));
    }

    @Test
    public void readInputRegisters() throws Exception {
        ReadInputRegistersPanel panel = onEdt(() -> new ReadInputRegistersPanel(null, device, messages, false));
        send(panel, new ReadInputRegistersCommand("c", 1, 4, 2, ValueType.int16, 10, true, null, int16(0, 0)));
        // Register 5 is 0x5555, shown in radix 10.
        assertEquals("21845", onEdt(() -> panel.registerModel.getValueAt(1, 1)));
    }

    /** A bad field value is refused with its message, and the panel is not valid. */
    @Test
    public void badAddressIsRefused() throws Exception {
        ReadInputRegistersPanel panel = onEdt(() -> new ReadInputRegistersPanel(null, device, messages, false));
        assertFalse(onEdt(() -> {
            // Starts from an empty command, so only the address field is wrong.
            panel.setCommand(null);
            ((JTextField) panel.addressField.getComponent()).setText("70000");
            return panel.isValid();
        }));
        assertTrue(shown().contains("Address"));
    }

    @Test
    public void writeSingleCoil() throws Exception {
        send(onEdt(() -> new WriteSingleCoilPanel(null, device, messages, false)),
                new WriteSingleCoilCommand("c", 1, 10, true, null));
        // Coil 10 is values[1010].
        assertEquals(1, slave.values[1010]);
    }

    @Test
    public void writeSingleRegister() throws Exception {
        send(onEdt(() -> new WriteSingleRegisterPanel(null, device, messages, false)),
                new WriteSingleRegisterCommand("c", 1, 20, ValueType.int16, 10, ValueType.int16.fromLong(1234), null));
        assertEquals(1234, slave.values[20]);
    }

    /**
     * The status is shown in the command's radix, on the Test page unmarked when it equals the
     * expected one; a radix chosen later keeps the status.
     */
    @Test
    public void readExceptionStatus() throws Exception {
        ReadExceptionStatusPanel panel = onEdt(() -> new ReadExceptionStatusPanel(null, device, messages, false));
        send(panel, new ReadExceptionStatusCommand("c", 1, 16, true, null, 0));
        ReadExceptionStatusPanel test = onEdt(() -> new ReadExceptionStatusPanel(null, device, messages, true));
        // Expected status 0x12 in radix 16 shows as "12".
        onEdt(() -> { test.setCommand(new ReadExceptionStatusCommand("c", 1, 16, true, null, 0x12)); return null; });
        assertEquals("12", ((JTextField) test.resultField.getComponent()).getText());
        assertFalse(UiUtil.errorBackground.equals(test.resultField.getComponent().getBackground()));
        ModbusCommand c = onEdt(() -> {
            // 18 is 0x12. The panel is loaded in radix 10, and the radix is then switched to 16
            // before building.
            panel.setCommand(new ReadExceptionStatusCommand("c", 1, 10, true, null, 18));
            ((JComboBox<?>) panel.statusField.getComponent()).setSelectedItem(16);
            return panel.buildCommand("c");
        });
        assertEquals(18, ((ExceptionStatusResult) c.getInitialResult()).getValue());
    }

    /** Sub-function 0 echoes the data sent; 4 (listen only) gets no reply, and none is awaited. */
    @Test
    public void diagnostics() throws Exception {
        DiagnosticsPanel panel = onEdt(() -> new DiagnosticsPanel(null, device, messages, false));
        // Sub-function 0 with data 0xABCD; the echo must come back without error.
        ModbusCommand c = send(panel, new DiagnosticsCommand("c", 1, 0, 16, 0xABCD, true, null, 0));
        assertNull(c.getResult().getError());
        // Sub-function 4 leaves the slave in listen-only mode, in which it would ignore every
        // later test's request.
        c = send(panel, new DiagnosticsCommand("c", 1, 4, 16, 0, true, null, 0));
        // Sub-function 1 ends listen-only mode; the slave does not reply to it either.
        Request restart = new Request(1, 8, transactor.nextTransactionId(), new byte[] { 0, 1, 0, 0 });
        // Not waiting for a reply keeps this call from running into a timeout.
        restart.setResponseExpected(false);
        transactor.execute(restart);
        assertNull(c.getResult().getError());
    }

    /** On the Test page, values loaded equal to the expected ones are not marked as different. */
    @Test
    public void commEventCounter() throws Exception {
        ModbusCommand c = send(onEdt(() -> new EventCounterPanel(null, device, messages, false)),
                new CommEventCounterCommand("c", 1, true, null, 0, 0));
        assertNull(c.getResult().getError());
        EventCounterPanel test = onEdt(() -> new EventCounterPanel(null, device, messages, true));
        for (Component field : onEdt(() -> {
            // Expected status 0 and count 5; the command carries no actual result yet.
            test.setCommand(new CommEventCounterCommand("c", 1, true, null, 0, 5));
            return test.getPanel().getComponents();
        }))
            assertFalse(UiUtil.errorBackground.equals(field.getBackground()));
    }

    @Test
    public void writeMultipleCoils() throws Exception {
        send(onEdt(() -> new WriteMultipleCoilsPanel(null, device, messages, false)),
                new WriteCoilsCommand("c", 1, 20, new byte[] { 1, 0, 1 }, null));
        assertEquals(1, slave.values[1020]);
        assertEquals(0, slave.values[1021]);
        assertEquals(1, slave.values[1022]);
    }

    @Test
    public void writeMultipleRegisters() throws Exception {
        send(onEdt(() -> new WriteRegistersPanel(null, device, messages, false)),
                new WriteMultipleRegistersCommand("c", 1, 30, ValueType.int16, 10, int16(7, 8), null));
        assertEquals(7, slave.values[30]);
        assertEquals(8, slave.values[31]);
    }

    @Test
    public void reportSlaveId() throws Exception {
        ModbusCommand c = send(onEdt(() -> new ReportSlaveIdPanel(null, device, messages, false)),
                new ReportSlaveIdCommand("c", 1, true, null, new byte[0]));
        assertArrayEquals("Examplesoft".getBytes("UTF-8"), ((ReportSlaveIdResult) c.getResult()).getBytes());
    }

    @Test
    public void maskWriteRegister() throws Exception {
        // 0x12F0 AND 0x00F0 is 0x00F0, and 0x0105 AND NOT 0x00F0 is 0x0105. Their OR is 0x01F5.
        slave.values[40] = 0x12F0;
        send(onEdt(() -> new MaskWriteRegisterPanel(null, device, messages, false)),
                new MaskWriteRegisterCommand("c", 1, 40, ValueType.int16, 16,
                        ValueType.int16.fromLong(0x0105), ValueType.int16.fromLong(0x00F0), null));
        // (0x12F0 AND 0x00F0) OR (0x0105 AND NOT 0x00F0)
        assertEquals(0x01F5, slave.values[40]);
    }

    @Test
    public void readWriteMultipleRegisters() throws Exception {
        ReadWriteRegistersPanel panel = onEdt(() -> new ReadWriteRegistersPanel(null, device, messages, false));
        // Writes 11 and 12 to addresses 50 and 51, then reads the same two. The Modbus read/write
        // function writes before it reads, so the read shows 11 and 12.
        send(panel, new ReadWriteRegistersCommand("c", 1, 50, 2, 50, int16(11, 12),
                ValueType.int16, 10, true, null, int16(0, 0)));
        assertEquals("12", onEdt(() -> panel.readRequest.getValueAt(1, 1)));
    }

    @Test
    public void readDeviceIdentification() throws Exception {
        ModbusCommand c = send(onEdt(() -> new ReadDeviceIdentificationPanel(null, device, messages, false)),
                new ReadDeviceIdCommand("c", 1, 1, 0, true, null, new DeviceIdObjects()));
        assertEquals("Examplesoft", ((DeviceIdResult) c.getResult()).getObjects().getValue(0));
    }

    /** Function 3 as a custom command: the reply bytes are the byte count and register 1. */
    @Test
    public void customCommand() throws Exception {
        ModbusCommand c = send(onEdt(() -> new CustomCommandEditor(null, device, messages, false)),
                new CustomCommand("c", 1, 3, new byte[] { 0, 1, 0, 1 }, true, null, new byte[0]));
        assertArrayEquals(new byte[] { 2, 0x11, 0x11 }, ((CustomCommandResult) c.getResult()).getData());
    }

    /** A whole TCP frame (MBAP header and PDU) sent as it is. */
    @Test
    public void rawData() throws Exception {
        RawDataPanel panel = onEdt(() -> new RawDataPanel(null, messages, false));
        ModbusCommand c = send(panel, new RawDataCommand("c",
                new byte[] { 0, 9, 0, 0, 0, 6, 1, 3, 0, 2, 0, 1 }, true, null, new byte[0]));
        byte[] reply = ((RawDataResult) c.getResult()).getData();
        assertEquals(11, reply.length);
        assertEquals(0x22, reply[10]);
    }

    /** An edit of the hex table is parsed, a bad one refused with its message. */
    @Test
    public void dataTableEdit() throws Exception {
        DataTablePanel table = onEdt(() -> new DataTablePanel("Send Data", 3, true, messages, 4));
        // Hex without a leading zero is accepted and normalised. getData below shows that cell (0,
        // 2) holds byte 1.
        assertEquals("0a", onEdt(() -> table.validateCell("A", 0, 2, false)));
        // 0x100 does not fit a byte, so the cell is refused, byte 0 stays 0, and the range is
        // shown.
        assertNull(onEdt(() -> table.validateCell("100", 0, 1, false)));
        assertTrue(shown().contains("00..ff"));
        assertArrayEquals(new byte[] { 0, 10, 0 }, table.getData());
        onEdt(() -> { table.resize(12); return null; });
        // The table's scroll pane is taken to be the panel's second component.
        assertEquals(2, ((JTable) ((JScrollPane) table.getComponent(1)).getViewport().getView()).getRowCount());
    }
}
