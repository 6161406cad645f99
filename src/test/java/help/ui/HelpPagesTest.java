package help.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.EventQueue;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

/**
 * Help topics as the program opens them map to pages on the class path that hold the anchors.
 */
public class HelpPagesTest {
    /**
     * The host keeps only the last page and anchor opened, so each assertPage checks what the open
     * just before it set.
     */
    private String page;
    private String anchor;

    private final HelpManager manager = new HelpManager(new PageHost() {
        @Override
        public void openPage(String p, String a) {
            page = p;
            anchor = a;
        }
    });

    /**
     * With message set, the topic is opened as a message code; otherwise the topic's help action
     * runs as a help button would. Both run on the event thread, and the call waits for them.
     */
    private void open(boolean message, String topic) throws Exception {
        EventQueue.invokeAndWait(() -> {
            // as MainWindow sets it up
            manager.setTroubleshootingTopic("troubleshoot#");
            if (message)
                manager.openTopic(topic);
            else
                manager.getAction(topic).actionPerformed(null);
        });
    }

    private void assertPage(String expectedPage, String expectedAnchor) throws Exception {
        assertEquals(expectedPage, page);
        assertEquals(expectedAnchor, anchor);
        InputStream in = HelpManager.class.getClassLoader().getResourceAsStream(page);
        assertNotNull(page + " on the class path", in);
        String html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        // A topic without an anchor (null or empty) is only checked for its page on the class
        // path.
        if (anchor != null && !anchor.isEmpty())
            assertTrue(page + " has anchor " + anchor, html.contains("name=\"" + anchor + "\""));
    }

    @Test
    public void helpButtonsOpenTheirPageAndAnchor() throws Exception {
        String[][] topics = {
            { "settings", "doc/settings.html", null },
            { "settings#general_settings", "doc/settings.html", "general_settings" },
            { "settings#interface_settings", "doc/settings.html", "interface_settings" },
            { "settings#big_values", "doc/settings.html", "big_values" },
            { "commands#command_display", "doc/commands.html", "command_display" },
            { "commands#command_edit", "doc/commands.html", "command_edit" },
            { "commands#command_test", "doc/commands.html", "command_test" },
            { "tracing", "doc/tracing.html", null },
            { "troubleshoot", "doc/troubleshoot.html", null },
            { "manual", "doc/manual.html", null },
        };
        for (String[] t : topics) {
            open(false, t[0]);
            assertPage(t[1], t[2]);
        }
    }

    @Test
    public void messageCodesOpenTroubleshootingAnchors() throws Exception {
        // With the troubleshooting topic "troubleshoot#", each code becomes an anchor on the
        // troubleshooting page.
        for (String code : new String[] { "I100", "I120", "C002", "S301", "S501" }) {
            open(true, code);
            assertPage("doc/troubleshoot.html", code);
        }
    }
}
