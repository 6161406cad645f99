package help.ui;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * A node of a {@link PageTree}, to which pages can be added.
 */

public final class PageNode {
	private final PageTree tree;
	/**
	 * This is package-visible so PageTree can find the parent when a page is added below this
	 * node.
	 */
	final DefaultMutableTreeNode node;

	PageNode(PageTree tree, DefaultMutableTreeNode node) {
		super();
		this.tree = tree;
		this.node = node;
	}

	/**
	 * Add a page below this node.
	 * @param page Page to add.
	 * @return The node of the new page.
	 */

	public PageNode addPanel(ContentPanel page) {
		return tree.addPage(this, page);
	}
}

// vim: set ts=4 sw=4 nu:
