package help.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.junit.Test;

import event.ChangeEvent;
import event.ChangeListener;
import event.ListenerList;

public class PageTreeTest {
	/** A page whose changes are set by the test. */
	static final class Page implements ContentPanel {
		final String tag;
		final JPanel panel = new JPanel();
		final ListenerList listeners = new ListenerList();
		boolean changed;
		int resets;
		int activations;

		Page(String tag) {
			this.tag = tag;
		}

		/**
		 * Listeners are fired so that the tree can add or drop the changed mark in the page's
		 * title.
		 */
		void setChanged(boolean c) {
			changed = c;
			listeners.fire(this, false);
		}

		@Override public JComponent getPanel() { return panel; }
		@Override public String getTag() { return tag; }
		@Override public String getTitle() { return "Title " + tag; }
		@Override public String getSubtitle() { return null; }
		@Override public JButton getDefaultButton() { return null; }
		@Override public Action getHelpAction() { return null; }
		@Override public boolean hasChanges() { return changed; }
		@Override public boolean hasError() { return false; }
		@Override public void addChangeListener(ChangeListener l) { listeners.addListener(l); }
		@Override public void activate() { activations++; }

		@Override
		public void reset() {
			resets++;
			changed = false;
		}
	}

	/** A tree whose discard question is answered by the test. */
	static final class Tree extends PageTree {
		/**
		 * The answer the tree gets when it asks to discard changes; false keeps them.
		 */
		boolean discard;
		final List<String> asked = new ArrayList<String>();

		Tree() {
			super(null, false);
		}

		@Override
		protected boolean confirmDiscard(ContentPanel page) {
			// Each page the tree asks about is recorded, so a test can tell whether the question
			// was put at all.
			asked.add(page.getTag());
			return discard;
		}
	}

	private static void onEdt(Runnable r) throws Exception {
		SwingUtilities.invokeAndWait(r);
	}

	@Test
	public void leavingPageWithChangesAsksAndKeepsOrDiscards() throws Exception {
		onEdt(() -> {
			Tree tree = new Tree();
			Page group = new Page("settings");
			Page general = new Page("general");
			Page other = new Page("other");
			int[] selections = { 0 };

			tree.addListener(new ChangeListener() {
				@Override
				public void stateChanged(ChangeEvent e) {
					selections[0]++;
				}
			});
			// The general page sits under the settings group, and other is a second group.
			tree.addGroup(group).addPanel(general);
			tree.addGroup(other);
			tree.showPage("general");
			assertEquals("general", tree.getSelectedName());
			assertEquals(1, general.activations);
			// The first selection is heard once.
			assertEquals(1, selections[0]);

			// Unapplied changes are marked in the tree.
			general.setChanged(true);
			assertEquals("Title general" + PageTree.CHANGED_MARK, PageTree.titleOf(general));

			// The user keeps the changes: the page stays selected.
			tree.discard = false;
			tree.showPage("other");
			assertEquals("[general]", tree.asked.toString());
			assertEquals("general", tree.getSelectedName());
			assertEquals(0, general.resets);
			assertTrue(general.hasChanges());
			// Keeping the changes fires no selection event, because the selection never moved.
			assertEquals(1, selections[0]);

			// The user discards them: the page is reset and the other page shown.
			tree.discard = true;
			tree.showPage("other");
			assertEquals("other", tree.getSelectedName());
			assertEquals(1, general.resets);
			assertFalse(general.hasChanges());
			assertEquals("Title general", PageTree.titleOf(general));
			// Discarding resets the page and drops the mark before the move to the other page is
			// heard.
			assertEquals(2, selections[0]);

			// A page without changes is left without asking.
			tree.showPage("settings");
			assertEquals("settings", tree.getSelectedName());
			// Still two questions, both about general: other had no changes.
			assertEquals(2, tree.asked.size());
		});
	}

	@Test
	public void unknownTagKeepsSelection() throws Exception {
		onEdt(() -> {
			Tree tree = new Tree();
			Page page = new Page("general");

			tree.addGroup(page);
			tree.showPage("general");
			// An unknown tag leaves the current page selected rather than clearing the selection.
			tree.showPage("no.such.page");
			assertEquals("general", tree.getSelectedName());
		});
	}
}
