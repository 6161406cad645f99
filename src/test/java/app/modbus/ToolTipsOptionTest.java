package app.modbus;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.ToolTipManager;

import org.junit.Test;

/**
 * View > Tool Tips turns the tool tips of the whole program off and on again.
 */
public class ToolTipsOptionTest {

	@Test
	public void menuItemTogglesToolTips() {
		JCheckBoxMenuItem item = new JCheckBoxMenuItem("Tool Tips");
		// The model follows the one shared ToolTipManager, so the item's state is that of the
		// whole program.
		item.setModel(new TooltipToggleModel(null));
		// Tool tips are turned on first so that the first click always turns them off.
		ToolTipManager.sharedInstance().setEnabled(true);
		item.doClick();
		assertFalse(ToolTipManager.sharedInstance().isEnabled());
		assertFalse(item.isSelected());
		item.doClick();
		assertTrue(ToolTipManager.sharedInstance().isEnabled());
	}
}
