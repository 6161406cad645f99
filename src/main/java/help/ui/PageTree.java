package help.ui;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import event.ChangeEvent;
import event.ChangeListener;
import event.ListenerList;

/**
 * A tree of page groups and pages on the left and the selected page on
 * the right. A page is marked in the tree while it has changes that are
 * not applied ("*" after the title) or an error (red title). Leaving a
 * page that has changes asks whether to discard them; if not, the page
 * stays selected. Selecting a page installs its default button in the
 * window and tells the listeners.
 */

public class PageTree implements Viewer {
	/** Mark added to the title of a page with changes that are not applied. */
	public static final String CHANGED_MARK = " *";

	private static final Color ERROR_COLOR = new Color(192, 0, 0);

	private final Action helpAction;
	private final DefaultMutableTreeNode root;
	private final DefaultTreeModel model;
	private final JTree tree;
	private final JPanel cards;
	private final CardLayout cardLayout;
	private final JPanel component;
	private final ListenerList listeners;
	/**
	 * These are all page nodes in the order they were added. A node's index here is its card name,
	 * and nodes are only ever added.
	 */
	private final List<DefaultMutableTreeNode> nodes;

	/** Node of the page shown, or null. */
	private DefaultMutableTreeNode current;

	/** Set while the selection is changed back by this class. */
	private boolean reverting;

	/**
	 * Create a page tree.
	 * @param helpAction Help action used when the selected page has none.
	 * @param showHelpButton true to show a Help button below the tree.
	 */

	public PageTree(Action helpAction, boolean showHelpButton) {
		super();
		this.helpAction = helpAction;
		listeners = new ListenerList();
		nodes = new ArrayList<DefaultMutableTreeNode>();

		root = new DefaultMutableTreeNode();
		model = new DefaultTreeModel(root);
		tree = new JTree(model);
		// The root is hidden, so top-level groups show as roots with their own handles.
		tree.setRootVisible(false);
		tree.setShowsRootHandles(true);
		tree.setEditable(false);
		// With single selection, the new lead path is the whole selection.
		tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		tree.setCellRenderer(new PageRenderer());
		tree.addTreeSelectionListener(new SelectionHandler());

		cardLayout = new CardLayout();
		cards = new JPanel(cardLayout);
		cards.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));

		JPanel left = new JPanel(new BorderLayout());
		JScrollPane scroller = new JScrollPane(tree);
		scroller.setPreferredSize(new Dimension(180, 200));
		left.add(scroller, BorderLayout.CENTER);
		// The Help button is added only when a fallback help action exists; a page's own help
		// action still wins.
		if (showHelpButton && helpAction != null)
			left.add(new JButton(new PageHelpAction(this)), BorderLayout.SOUTH);

		component = new JPanel(new BorderLayout());
		component.add(left, BorderLayout.WEST);
		component.add(cards, BorderLayout.CENTER);
	}

	/* Building */

	/**
	 * Add a group at the top level of the tree.
	 * @param page Page shown when the group is selected.
	 * @return Node to which the pages of the group are added.
	 */

	public PageNode addGroup(ContentPanel page) {
		return addPage(null, page);
	}

	final PageNode addPage(PageNode parent, ContentPanel page) {
		DefaultMutableTreeNode node = new DefaultMutableTreeNode(page);
		// A null parent means the top level.
		DefaultMutableTreeNode parentNode = parent == null ? root : parent.node;

		model.insertNodeInto(node, parentNode, parentNode.getChildCount());
		// The node is added before cardName is called, because cardName uses its index; otherwise
		// the card would be named "page-1".
		nodes.add(node);
		cards.add(page.getPanel(), cardName(node));
		// Changes on the page redraw its node, which updates the mark and colour.
		page.addChangeListener(new PageChangeHandler(this, node));
		// The parent is expanded so that the new page is visible at once.
		tree.expandPath(new TreePath(parentNode.getPath()));
		return new PageNode(this, node);
	}

	private String cardName(DefaultMutableTreeNode node) {
		// For example, the third page added is the card "page2".
		return "page" + nodes.indexOf(node);
	}

	/**
	 * Add a listener told when another page is selected.
	 * @param listener Listener.
	 */

	public void addListener(ChangeListener listener) {
		listeners.addListener(listener);
	}

	/* Selection */

	/**
	 * Select the page with a tag. Does nothing if no page has the tag.
	 * @param tag Tag of the page.
	 */

	public void showPage(String tag) {
		DefaultMutableTreeNode node = find(tag);

		if (node != null)
			tree.setSelectionPath(new TreePath(node.getPath()));
	}

	/**
	 * Same as {@link #showPage(String)}.
	 * @param tag Tag of the page.
	 */

	public void select(String tag) {
		showPage(tag);
	}

	/**
	 * Same as {@link #showPage(String)}.
	 * @param tag Tag of the page.
	 */

	@Override
	public void showText(String tag) {
		showPage(tag);
	}

	private DefaultMutableTreeNode find(String tag) {
		for (DefaultMutableTreeNode node : nodes) {
			// A null tag never matches, and if tags repeat, the first page added wins.
			if (tag != null && tag.equals(pageOf(node).getTag()))
				return node;
		}
		return null;
	}

	private static ContentPanel pageOf(DefaultMutableTreeNode node) {
		// Every node in nodes holds the ContentPanel given to addPage.
		return (ContentPanel)node.getUserObject();
	}

	/** @return The page shown, or null. */

	public ContentPanel getSelectedPage() {
		return current == null ? null : pageOf(current);
	}

	/** @return The tag of the page shown, or null. */

	public String getSelectedName() {
		ContentPanel page = getSelectedPage();

		return page == null ? null : page.getTag();
	}

	/** @return The row of the page shown in the tree, or -1. */

	public int getSelectedIndex() {
		// Rows count only visible nodes, so this shifts as groups open and is -1 while the page's
		// group is collapsed.
		return current == null ? -1 : tree.getRowForPath(new TreePath(current.getPath()));
	}

	/**
	 * Select the page on a row of the tree.
	 * @param index Row.
	 */

	public void setSelectedIndex(int index) {
		// Rows out of range are ignored.
		if (index >= 0 && index < tree.getRowCount())
			tree.setSelectionRow(index);
	}

	/** @return The default button of the page shown, or null. */

	public JButton getDefaultButton() {
		ContentPanel page = getSelectedPage();

		return page == null ? null : page.getDefaultButton();
	}

	/** @return The help action of the page shown, else the tree's help action. */

	public Action getHelpAction() {
		ContentPanel page = getSelectedPage();
		Action a = page == null ? null : page.getHelpAction();

		// The page's own help action takes precedence over the tree's.
		return a == null ? helpAction : a;
	}

	/**
	 * Ask whether the changes of a page that is left may be discarded.
	 * @param page Page with changes that are not applied.
	 * @return true to discard them and leave the page.
	 */

	protected boolean confirmDiscard(ContentPanel page) {
		int answer = JOptionPane.showConfirmDialog(component,
				"The changes on page \"" + page.getTitle() + "\" have not been applied.\n"
						+ "Discard them?",
				"Changes not applied", JOptionPane.OK_CANCEL_OPTION,
				JOptionPane.WARNING_MESSAGE);

		// Closing the dialog counts as cancel, so the changes are kept.
		return answer == JOptionPane.OK_OPTION;
	}

	final void selectionChanged(TreePath path) {
		// This ignores the event raised when the old selection is put back below.
		if (reverting)
			return;

		DefaultMutableTreeNode node = path == null ? null
				: (DefaultMutableTreeNode)path.getLastPathComponent();

		// A cleared selection keeps the current page shown.
		if (node == current || node == null)
			return;

		if (current != null) {
			ContentPanel old = pageOf(current);

			if (old.hasChanges()) {
				if (!confirmDiscard(old)) {
					reverting = true;
					try {
						// The old page is reselected so the tree and the shown card agree again.
						tree.setSelectionPath(new TreePath(current.getPath()));
					} finally {
						reverting = false;
					}
					return;
				}
				// The page is reset only after the user agrees, and before it is deactivated.
				old.reset();
			}
			old.deactivate();
			// The old node is redrawn so its changed mark disappears after the reset.
			model.nodeChanged(current);
		}

		// This must be set before installDefaultButton, which reads the selected page.
		current = node;
		ContentPanel page = pageOf(node);
		cardLayout.show(cards, cardName(node));
		page.activate();
		installDefaultButton();
		// Listeners are told only after the new page is shown and activated.
		listeners.fire(this, false);
	}

	private void installDefaultButton() {
		JRootPane rootPane = component.getRootPane();

		// There is no root pane until the component is in a window; the button is installed on the
		// next selection or update.
		if (rootPane != null)
			rootPane.setDefaultButton(getDefaultButton());
	}

	/* Updating */

	/** Refresh the titles and marks of all pages and the default button. */

	public void update() {
		for (DefaultMutableTreeNode node : nodes)
			model.nodeChanged(node);
		if (current != null)
			installDefaultButton();
	}

	final void pageChanged(final DefaultMutableTreeNode node) {
		// Pages may report changes from any thread, but the tree model must be changed on the
		// event dispatch thread.
		if (!EventQueue.isDispatchThread()) {
			EventQueue.invokeLater(new Runnable() {
				@Override
				public void run() {
					pageChanged(node);
				}
			});
			return;
		}
		model.nodeChanged(node);
		// The page may have changed its default button; only the shown page's button goes into the
		// window.
		if (node == current)
			installDefaultButton();
	}

	/**
	 * Allow or forbid editing the titles in the tree.
	 * @param editable true to allow.
	 */

	public void setEditable(boolean editable) {
		tree.setEditable(editable);
	}

	/** @return The component holding the tree and the pages. */

	public JComponent getComponent() {
		return component;
	}

	/**
	 * The text shown in the tree for a page.
	 * @param page Page.
	 * @return Title, with {@link #CHANGED_MARK} while the page has changes.
	 */

	static String titleOf(ContentPanel page) {
		String title = page.getTitle();

		// For example, "Network" with changes shows as "Network *".
		return page.hasChanges() ? title + CHANGED_MARK : title;
	}

	/** Shows the title and marks of a page. */

	private static final class PageRenderer extends DefaultTreeCellRenderer {
		private static final long serialVersionUID = 1L;

		PageRenderer() {
			super();
			// With no icons, the tree shows titles only.
			setLeafIcon(null);
			setOpenIcon(null);
			setClosedIcon(null);
		}

		@Override
		public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel,
				boolean expanded, boolean leaf, int row, boolean hasFocus) {
			Object o = ((DefaultMutableTreeNode)value).getUserObject();
			String text = "";
			boolean error = false;

			if (o instanceof ContentPanel) {
				ContentPanel page = (ContentPanel)o;

				text = titleOf(page);
				error = page.hasError();
			}
			// The title is passed instead of the node, so the default renderer does not show the
			// node's toString.
			super.getTreeCellRendererComponent(tree, text, sel, expanded, leaf, row, hasFocus);
			if (error)
				setForeground(ERROR_COLOR);
			return this;
		}
	}

	private final class SelectionHandler implements TreeSelectionListener {
		SelectionHandler() {
			super();
		}

		@Override
		public void valueChanged(TreeSelectionEvent e) {
			// The path is null when the selection is cleared.
			selectionChanged(e.getNewLeadSelectionPath());
		}
	}

	/** Updates the node of a page when the page changes. */

	private static final class PageChangeHandler implements ChangeListener {
		private final PageTree tree;
		private final DefaultMutableTreeNode node;

		PageChangeHandler(PageTree tree, DefaultMutableTreeNode node) {
			super();
			this.tree = tree;
			this.node = node;
		}

		@Override
		public void stateChanged(ChangeEvent event) {
			tree.pageChanged(node);
		}
	}

	/** Shows help on the page shown. */

	private static final class PageHelpAction extends javax.swing.AbstractAction {
		private static final long serialVersionUID = 1L;
		private final PageTree tree;

		PageHelpAction(PageTree tree) {
			super("Help");
			this.tree = tree;
		}

		@Override
		public void actionPerformed(java.awt.event.ActionEvent e) {
			Action a = tree.getHelpAction();

			if (a != null)
				a.actionPerformed(e);
		}
	}
}

// vim: set ts=4 sw=4 nu:
