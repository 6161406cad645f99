package app.modbus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.awt.EventQueue;
import java.awt.Window;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import modbus.ModbusMessage;
import modbus.Request;

/**
 * The trace window as the main window joins it: Trace and Raw Trace, Clear and Save.
 */
public class TraceViewTest {
    private String oldHome;
    private MainWindow window;

    @Before
    public void mainWindow() throws Exception {
        oldHome = System.getProperty("user.home");
        // Each test gets a new, empty home, which restore() puts back afterwards.
        System.setProperty("user.home", Files.createTempDirectory("tracehome").toFile().getPath());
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
        // Start, then the step run once the licence check has passed, so the frame and trace view
        // exist.
        window.start(new String[0]);
        // what runs once the licence check has passed
        EventQueue.invokeAndWait(() -> new ChoiceListener(new AppLauncher(window, new String[0])).accept(true));
    }

    @After
    public void restore() throws Exception {
        System.setProperty("user.home", oldHome);
        EventQueue.invokeAndWait(() -> {
            for (Window w : Window.getWindows())
                w.dispose();
        });
    }

    private String text() throws Exception {
        // Lets appends already queued on the event queue run before the text is read.
        EventQueue.invokeAndWait(() -> { });
        String[] t = new String[1];
        EventQueue.invokeAndWait(() -> t[0] = window.traceView.textArea.getText());
        // Line separators are changed to "\n" so the expected text is the same on every platform.
        return t[0].replace(window.traceView.lineSeparator, "\n");
    }

    private static String strip(String lines) {
        // drop the time stamps
        return lines.replaceAll("(?m)^\\d\\d:\\d\\d:\\d\\d\\.\\d\\d\\d ", "");
    }

    @Test
    public void traceShowsRequestReplyAndErrors() throws Exception {
        // Slave 1, function 3, transaction 7, which is what the trace line shows.
        Request request = new Request(1, 3, 7, new byte[] { 0, 0, 0, 1 });
        // Modbus TCP form of the request: transaction 0 7, protocol 0 0, length 0 6 (unit,
        // function and four data bytes), unit 1, function 3.
        byte[] frame = { 0, 7, 0, 0, 0, 6, 1, 3, 0, 0, 0, 1 };

        request.logSent(window.trafficTrace);
        assertEquals("nothing is traced while Trace is off", "", text());

        EventQueue.invokeAndWait(() -> window.traceModel.setValue(Boolean.TRUE));
        request.logSent(window.trafficTrace);
        // Raw Trace is still off, so this frame does not show and only three lines are expected.
        window.trafficTrace.log(">", frame, 0, frame.length);
        // Byte count 2 and then one register holding 42, which is 0x2A.
        request.createResponse(new byte[] { 2, 0, 42 }).logReceived(window.trafficTrace);
        ModbusMessage.report(window.trafficTrace, "C002", "Wrong slave ID in response: 2 instead of 1");
        assertEquals("Sent Slave 1, function 3, transaction 7: 00 00 00 01\n"
                + "Received Slave 1, function 3, transaction 7: 02 00 2A\n"
                + "C002 Wrong slave ID in response: 2 instead of 1\n", strip(text()));
        // the error line carries its help topic, the others none
        assertNull(TraceView.lineAt(window.traceView, 0));
        // lineAt takes a character offset into the text, not a line number.
        assertEquals("C002", TraceView.lineAt(window.traceView, text().lastIndexOf("C002")));

        EventQueue.invokeAndWait(() -> window.rawTraceModel.setValue(Boolean.TRUE));
        window.trafficTrace.log(">", frame, 0, frame.length);
        // With Raw Trace on, the frame is the fourth line, index 3, as two-digit hex bytes.
        assertEquals("> 00 07 00 00 00 06 01 03 00 00 00 01", strip(text()).split("\n")[3]);
    }

    @Test
    public void saveWritesTheTextAndClearEmptiesIt() throws Exception {
        EventQueue.invokeAndWait(() -> window.traceModel.setValue(Boolean.TRUE));
        ModbusMessage.report(window.trafficTrace, "I120", "Timed out");
        new Request(2, 1, -1, new byte[] { 0, 1, 0, 8 }).logSent(window.trafficTrace);
        File file = File.createTempFile("trace", ".txt");
        // The shown text is taken before saving. The file must match it once separators are
        // changed.
        String shown = text();
        EventQueue.invokeAndWait(() -> {
            try (BufferedWriter out = new BufferedWriter(new FileWriter(file, StandardCharsets.UTF_8))) {
                window.traceView.save(out);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        assertEquals(shown, new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)
                .replace(window.traceView.lineSeparator, "\n"));

        EventQueue.invokeAndWait(() -> new ClearTraceAction(window.traceView).actionPerformed(null));
        assertEquals("", text());
        // Clear removes the help topics too, not only the text.
        assertNull(TraceView.lineAt(window.traceView, 0));
    }
}
