package help.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.SwingUtilities;

import org.junit.Test;

import event.ChangeEvent;
import event.ChangeListener;
import modbus.ModbusException;

public class StatusPanelTest {
	/** Records the pages the help manager opens. */
	static final class Host implements PageHost {
		final List<String> opened = new ArrayList<String>();

		@Override
		public void openPage(String page, String anchor) {
			// The page and anchor are joined with "#" so one string holds both for comparison.
			opened.add(page + "#" + anchor);
		}
	}

	@Test
	public void messageCodesAndContextOpenTroubleshootingTopics() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			Host host = new Host();
			HelpManager help = new HelpManager(host);
			help.setTroubleshootingTopic("troubleshoot#");
			StatusPanel panel = new StatusPanel("main", help);

			// A message code is the help topic of the message.
			panel.showError("I100", "Connection closed", new Action[0]);
			assertEquals("I100", panel.getHelpTopic());
			panel.showHelp();
			assertEquals("doc/troubleshoot.html#I100", host.opened.get(0));

			// A Modbus error is looked up by its code.
			panel.showError(new ModbusException(11, "S301", "Bad LRC"));
			assertEquals("S301", panel.getHelpTopic());

			// An error without a code takes the context set before.
			panel.setContext("5");
			// An error without a code takes the context set just before as its topic.
			panel.showError("Can't save configuration");
			assertEquals("5", panel.getHelpTopic());
			panel.showHelp();
			assertEquals("doc/troubleshoot.html#5", host.opened.get(1));

			// Plain information without a code has no help, and clear removes the topic.
			panel.showMessage("Done", new Action[0]);
			assertNull(panel.getHelpTopic());
			panel.showError("Again");
			panel.clear();
			assertNull(panel.getHelpTopic());
			panel.showHelp();
			// Without a topic, showHelp opens nothing, so the count stays at the two pages opened
			// before.
			assertEquals(2, host.opened.size());
		});
	}

	@Test
	public void listenersHearErrorStateChanges() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			StatusPanel panel = new StatusPanel("comtest", null);
			int[] events = { 0 };

			panel.addListener(new ChangeListener() {
				@Override
				public void stateChanged(ChangeEvent e) {
					events[0]++;
				}
			});
			panel.showMessage("Sending command ...", new Action[0]);
			// A plain message fires no event. Only a change of error state is heard.
			assertEquals(0, events[0]);
			panel.showError("Value: too large");
			assertTrue(panel.hasError());
			// Asking twice still leaves one event, so hasError fires nothing.
			assertTrue(panel.hasError());
			assertEquals(1, events[0]);
			panel.showError("Value: still too large");
			// A second error while already in error is not a state change.
			assertEquals(1, events[0]);
			panel.clearError();
			assertFalse(panel.hasError());
			assertEquals(2, events[0]);
		});
	}
}
