package app.modbus;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

import modbus.ModbusException;
import modbus.ModbusSlave;
import modbus.RegisterLayout;
import modbus.MasterRegisterFunctions;
import modbus.RetryingTransactor;
import modbus.SlaveResponder;
import modbus.TcpFramer;
import transport.TcpConnection;
import uk.co.norrotec.util.ValueException;
import uk.co.norrotec.util.ValueType;

/**
 * The register table and address map of slave mode: read from their elements of a configuration
 * file, and served by the program's slave to a master on this machine.
 */
public class RegisterTableTest {
    /**
     * Runs the slave's connector off the test thread; tearDown shuts it down.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private TcpConnection connection;

    @After
    public void tearDown() throws Exception {
        // Closes the master's side before the executor is stopped. It is null when a test fails
        // before connecting.
        if (connection != null)
            connection.close();
        // shutdownNow interrupts the slave's threads, and the wait is limited to 5 seconds so a
        // stuck thread can't hold up the run.
        executor.shutdownNow();
        executor.awaitTermination(5, TimeUnit.SECONDS);
    }

    /**
     * Writes the text as UTF-8 to a temporary file that is deleted when the JVM exits.
     */
    private static File file(String text) throws Exception {
        File f = File.createTempFile("registers", ".xml");
        f.deleteOnExit();
        Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return f;
    }

    /**
     * Values of several sizes and radixes are read, a write from the master reaches the table, and
     * an address with no register gives exception 2.
     */
    @Test
    public void tableFromFileServesMaster() throws Exception {
        // The int32 at address 1 takes two registers, 1 and 2, so the next free address is 3. The
        // radix 16 value 1F is 31.
        final File f = file("<registers>\n"
            + "<register><address>0</address><type>int16</type><radix>16</radix><value>1F</value></register>\n"
            + "<register><address>1</address><type>int32</type><value>70000</value></register>\n"
            + "<register><address>3</address><type>int16</type><value>-2</value></register>\n"
            + "</registers>\n");
        final RegisterTable table = new RegisterTable(new RegisterLayout());
        // The loader runs on the event dispatch thread. A checked exception is wrapped so that
        // invokeAndWait passes it back and the test fails.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                try {
                    xml.ConfigFiles.load("registers", new RegistersNode(table), f);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        });
        // Only the first address of each register is listed. Address 2 belongs to the int32 at 1.
        assertArrayEquals(new int[] {0, 1, 3}, table.getAddresses());
        // After loading, the first register is the one selected.
        assertEquals(table.getRegister(0), table.getSelection().getValue());

        int port;
        // Binding to port 0 gets a free port number. The socket is closed so the slave can listen
        // on that port.
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        ConnectionSettings settings = new ConnectionSettings("socket");
        settings.setHost("127.0.0.1");
        settings.setPort(port);
        SlaveResponder responder = new SlaveResponder(new ModbusSlave(table, 1, false),
            new TcpFramer(), null, true, null);
        new TcpSocketConnector(settings).execute(executor, responder, null);

        connection = new TcpConnection("127.0.0.1", port);
        connection.connect(null);
        RetryingTransactor master = new RetryingTransactor(connection, new TcpFramer(), null, true, null);
        MasterRegisters mirror = new MasterRegisters();
        MasterRegisterFunctions scan = new MasterRegisterFunctions(mirror, master, 1, 253, true, true, false);

        // Four registers from 0 cover all three values, since the int32 takes two words.
        scan.readHoldingRegisters(0, 4);
        assertEquals(0x1F, mirror.values[0]);
        // 70000 arrives high word first: 1 in register 1 and 4464 in register 2, as 65536 + 4464 =
        // 70000.
        assertEquals(70000, (mirror.values[1] << 16) | mirror.values[2]);
        // The int16 value -2 comes back as the unsigned 16-bit word 0xFFFE, which is 65534.
        assertEquals(0xFFFE, mirror.values[3]);

        // The new value is put in the master's copy first, because writeRegisters sends what the
        // copy holds.
        mirror.values[3] = 1234;
        scan.writeRegisters(3, 1);
        assertEquals(1234, table.getRegister(3).getValue().getLongValue());

        // The table ends at address 3, so address 5 has no register.
        try {
            scan.readHoldingRegisters(5, 1);
            fail("no exception reply");
        } catch (ModbusException e) {
            // Modbus exception code 2 is the illegal data address reply. isResponse shows that the
            // error came from the slave's reply.
            assertEquals(2, e.getError());
            assertTrue(e.isResponse());
        }
    }

    /** The master's copy: sixteen 16-bit holding registers from 0. */
    static final class MasterRegisters extends modbus.RegisterAccessor {
        /**
         * Sixteen slots, so any address above 15 throws ArrayIndexOutOfBoundsException.
         */
        final long[] values = new long[16];

        MasterRegisters() {
            super(new RegisterLayout());
        }

        /**
         * With a map, the count of registers that fit a request stops at the end of the map's
         * blocks.
         */
        MasterRegisters(modbus.AddressMap map) {
            super(new RegisterLayout(), map);
        }

        @Override
        public int getValueSize(int address) {
            // Every address is one 16-bit register, which is 2 bytes.
            return 2;
        }

        @Override
        public long getLongValue(int address) {
            return values[address];
        }

        @Override
        public void setValue(int address, long value) {
            // Masked to 16 bits, so a stored value always lies in 0..65535.
            values[address] = value & 0xFFFF;
        }
    }

    /**
     * Each child of the address element lands in the address map and is written back under the
     * same name.
     */
    @Test
    public void addressMapReadAndWrittenBack() throws Exception {
        // The asserts below show byte_swap read into isWordSwapped and bit_reverse read into
        // isByteSwapped.
        File in = file("<address><holding_register><base>100</base><size>10</size></holding_register>"
            + "<coil><base>200</base><size>16</size></coil>"
            + "<exception_status>7</exception_status><diagnostic>9</diagnostic>"
            + "<byte_swap>false</byte_swap><bit_reverse>true</bit_reverse></address>");
        RegisterBlocks blocks = new RegisterBlocks();
        xml.ConfigFiles.load("address", new AddressMapNode(blocks), in);

        modbus.AddressMap map = blocks.addressMap;
        assertEquals(100, map.getHoldingRegisterMap().getBase());
        assertEquals(10, map.getHoldingRegisterMap().getSize());
        assertEquals(200, map.getCoilMap().getBase());
        assertEquals(7, map.getExceptionStatusAddress());
        assertEquals(9, map.getDiagnosticAddress());
        assertEquals(false, map.isWordSwapped());
        assertEquals(true, map.isByteSwapped());
        // Registers given the map count a request from 105 only to the end of its holding block.
        assertEquals(5, new MasterRegisters(map).countFittingRegisters(105, 255, false, false));

        // The map is saved to a second file and loaded into fresh blocks. Equal maps show that
        // nothing is lost on the way.
        File out = File.createTempFile("address", ".xml");
        out.deleteOnExit();
        xml.ConfigFiles.save("address", blocks, out);
        RegisterBlocks again = new RegisterBlocks();
        xml.ConfigFiles.load("address", new AddressMapNode(again), out);
        assertEquals(map, again.addressMap);
    }

    /**
     * A command page's register table with expected and actual values of different lengths: a type
     * change converts both, and an edit in a row with no expected value is refused.
     */
    @Test
    public void unevenValuesChangeTypeAndRefuseEdit() throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                RegisterTableModel model = new RegisterTableModel(new RegisterLayout(), 0, ValueType.int16,
                    10, 1, true, true);
                // Two expected int16 values and no actual values, so the two columns have
                // different lengths.
                model.setExpectedValues(ValueType.int16.createArray(2));
                // The type change converts the expected values as well. Row 1 shows the converted
                // zero.
                model.setDataType(ValueType.float32);
                assertEquals("0.0", model.getValueAt(1, 1));
                // Three actual values against two expected, so row 2 has an actual value but no
                // expected one.
                model.setValues(ValueType.float32.createArray(3));
                model.setDataType(ValueType.int16);
                assertEquals("0", model.getValueAt(2, 2));
                try {
                    // Row 2 has no expected value, so this edit must throw and the cell must stay
                    // empty.
                    model.parseValue("9", 2, 1);
                    fail("edit taken");
                } catch (ValueException e) {
                    assertEquals("", model.getValueAt(2, 1));
                }
            }
        });
    }

    /**
     * The device identification table: built editable, its value cells take edits, and it can be
     * given no data.
     */
    @Test
    public void deviceIdTableEditsAndTakesNoData() throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                modbus.DeviceIdObjects ids = new modbus.DeviceIdObjects();
                ids.setValue(0, "Vendor");
                TableEditorPanel panel = new TableEditorPanel(ids, null, true,
                    new help.ui.StatusPanel("ids", null), 8);
                // Built with editable set to true, the value column, column 2, takes edits.
                assertTrue(panel.table.isCellEditable(0, 2));
                panel.setData(ids);
                // Null data is allowed and leaves the table with no rows.
                panel.setData(null);
                assertEquals(0, panel.table.getRowCount());
            }
        });
    }
}
