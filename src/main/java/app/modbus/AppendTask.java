package app.modbus;

/**
 * Adds one line to the trace window, on the event thread.
 */
final class AppendTask implements Runnable {
    /**
     * Must run on the event thread: it changes the text area and the view's counters without
     * locking.
     */
    private final TraceView view;
    private final String text;
    private final String topic;

    /**
     * @param view  the trace window
     * @param text  the line of text
     * @param topic the help topic of the line, or null
     */
    AppendTask(TraceView view, String text, String topic) {
        this.view = view;
        this.text = text;
        this.topic = topic;
    }

    public void run() {
        // lines keeps one entry per text line, so the help topic is found by line number.
        this.view.textArea.append(this.text + this.view.lineSeparator);
        this.view.lines.add(this.topic);
        this.view.lineCount++;
        // Time of the last append, in epoch milliseconds.
        this.view.lastUpdate = System.currentTimeMillis();
    }
}
