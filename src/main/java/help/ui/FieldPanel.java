package help.ui;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A panel that lays out form fields in rows: the label in the first column, the field in the
 * second. Other components can be placed with constraints from createConstraints, which start
 * a new row each time.
 */
public class FieldPanel extends JPanel {

	/** The next free row. */
	private int row;

	/**
	 * Rows are laid out by GridBagLayout; the row counter starts at 0.
	 */
	public FieldPanel() {
		super(new GridBagLayout());
	}

	/**
	 * @return constraints for the first cell of a new row; callers may change them (for example
	 * gridx = 1 for the second column of the same row).
	 */
	public GridBagConstraints createConstraints() {
		GridBagConstraints c = new GridBagConstraints();
		c.gridx = 0;
		// Every call takes a new row, even if the caller then puts nothing in it.
		c.gridy = row++;
		c.anchor = GridBagConstraints.WEST;
		// 2 pixels above and below, 4 left and right, around each cell.
		c.insets = new Insets(2, 4, 2, 4);
		return c;
	}

	/**
	 * Add a row with a label and a component.
	 * @param label the label, or null for none.
	 */
	public void addField(JComponent label, JComponent component) {
		GridBagConstraints c = createConstraints();
		// With no label, column 0 of the row stays empty.
		if (label != null)
			add(label, c);
		c.gridx = 1;
		add(component, c);
	}

	/**
	 * Add a row with a field's label and component.
	 */
	public void addField(FormField field) {
		addField(field.getLabel(), field.getComponent());
	}

	public void add(FormField field) {
		addField(field);
	}

	/**
	 * Put a titled border around the panel.
	 */
	public void setTitle(String title) {
		setBorder(BorderFactory.createTitledBorder(title));
	}

	/**
	 * End the layout: a filler below the last row keeps the rows at the top.
	 */
	public void finish() {
		// The filler takes all extra height (weighty 1.0), so the rows stay packed at the top.
		GridBagConstraints c = createConstraints();
		c.weighty = 1.0;
		add(new JLabel(), c);
	}
}
