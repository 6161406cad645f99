/*
 * Shows trace output in a tool window with Clear and Save buttons and a text area. Messages may
 * arrive from any thread through append, which queues an AppendTask on the event thread. The lines
 * list holds one entry per text line, which lineAt uses to find the help topic for a position;
 * click, cursor, caret, focus and key listeners use it to highlight lines and open help. A 100 ms
 * Swing timer runs ScrollToEndListener repeatedly.
 */
package app.modbus;

import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.event.KeyEvent;
import java.io.BufferedWriter;
import java.io.IOException;
import java.util.LinkedList;

import javax.swing.JButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.Timer;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultHighlighter;
import javax.swing.text.Highlighter;

import event.ThreadGuard;
import help.ui.HelpSupport;
import help.ui.ToolFrame;
import help.ui.ToolHandler;
import help.ui.ToolWindow;
import modbus.LogSink;

public final class TraceView implements LogSink, ToolHandler {
    ToolFrame frame;
    JTextArea textArea;
    final ConfigHost context;
    final String lineSeparator;
    /**
     * Set to 0 in the constructor.
     */
    long lastUpdate;
    JScrollPane scrollPane;
    private JButton clearButton;
    int lineCount;
    /**
     * Holds the entry for each text line, in line order, so a text line number indexes it
     * directly.
     */
    LinkedList lines;
    Highlighter.HighlightPainter highlightPainter;
    /**
     * Null while no line is highlighted.
     */
    Object highlight;

    /**
     * Converts an offset into a line number and returns that line's entry, or null when the offset
     * is not a valid position in the text.
     */
    private String lineAt(int offset) {
        try {
            int line = textArea.getLineOfOffset(offset);

            // A line with no entry in lines is treated as having no help topic.
            if (line < 0 || line >= lines.size()) return null;
            return (String)lines.get(line);
        } catch (BadLocationException e) {
            return null;
        }
    }

    @Override
    public void dismissWindow(ToolWindow window) {
        // Focus is moved to the Clear button before the window is hidden.
        this.clearButton.requestFocusInWindow();
        window.setVisible(false);
    }

    /**
     * Must run on the event thread.
     */
    public TraceView(ConfigHost context) {
        ThreadGuard.check();
        this.context = context;
        this.lineSeparator = System.getProperty("line.separator");
        this.lastUpdate = 0;
        this.lineCount = 0;
        this.lines = new LinkedList();
        this.frame = ToolFrame.create(context.getDialogOwner());
        this.frame.setHandler(this);
        this.frame.setTitle(context.getAppInfo().getName() + " - Trace Output");
        this.clearButton =
            this.frame.addButton("Clear", "Clear trace", new ClearTraceAction(this));
        this.clearButton.setMnemonic(KeyEvent.VK_C);
        JButton saveButton =
            this.frame.addButton("Save", "Save trace to file", new SaveAction(this));
        saveButton.setMnemonic(KeyEvent.VK_S);
        this.frame.pack();
        this.frame.addAction(this.context.getAction("tracing"));
        this.textArea = new JTextArea();
        this.textArea.setEditable(false);
        this.textArea.setDragEnabled(true);
        this.scrollPane = new JScrollPane(this.textArea);
        this.scrollPane.setPreferredSize(new Dimension(580, 480));
        this.frame.addComponent(this.scrollPane);
        this.highlightPainter =
            new DefaultHighlighter.DefaultHighlightPainter(HelpSupport.HIGHLIGHT_COLOR);
        this.highlight = null;
        this.textArea.addMouseListener(new TraceClickListener(this));
        this.textArea.addMouseMotionListener(new TraceCursorListener(this));
        this.textArea.addCaretListener(new ErrorLineHighlighter(this));
        HelpSupport.bindHelpKey(this.textArea, "ERROR_HELP", KeyEvent.VK_SPACE, 0,
            new HelpKeyListener(this));
        this.textArea.addFocusListener(new CaretFocusListener(this));
        // Fires every 100 ms while the timer runs.
        Timer timer = new Timer(100, new ScrollToEndListener(this));

        timer.start();
    }

    @Override
    public void append(String summary, String details) {
        // Safe to call from any thread because the text area is only changed on the event thread
        // by the queued task.
        EventQueue.invokeLater(new AppendTask(this, details, summary));
    }

    @Override
    public void save(BufferedWriter writer) throws IOException {
        // Saves the whole visible text exactly as shown.
        ThreadGuard.check();
        writer.write(this.textArea.getText());
    }

    @Override
    public void clear() {
        ThreadGuard.check();
        this.frame.clear();
        // The help topics go with the text, so the line numbers stay in step.
        this.lines.clear();
        resetLineCount(this, 0);
    }

    /**
     * Sets the line count to 0 and returns 0, whatever count is passed.
     */
    static int resetLineCount(TraceView view, int count) {
        view.lineCount = 0;
        return 0;
    }

    /* Opens the help for the trace line at the caret, if there is one. */
    static void showHelpAtCaret(TraceView view) {
        String line = view.lineAt(view.textArea.getCaretPosition());

        if (line != null) view.context.getHelpManager().openTopic(line);
    }

    /**
     * Lets helper classes in this package reach the private lineAt.
     */
    static String lineAt(TraceView view, int offset) {
        return view.lineAt(offset);
    }
}
