package help.ui;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ItemEvent;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;

/**
 * A field to choose one of a list of values, each shown by its own text.
 */
public class ComboField extends FieldBase {

	private final Object[] values;
	private final String[] labels;
	private final JComboBox<Object> combo;
	private int alignment = JLabel.LEFT;

	/**
	 * @param label text of the label, or null.
	 * @param values the values to choose from.
	 * @param labels the text shown for each value.
	 */
	public ComboField(String label, Object[] values, String[] labels) {
		this.values = values;
		this.labels = labels;
		combo = new JComboBox<Object>(values);
		combo.setRenderer(new Renderer());
		setComponent(combo, label);
		combo.addItemListener(e -> {
			// Changing the choice sends DESELECTED for the old item, then SELECTED for the new.
			// Only SELECTED fires, so there is one notice per choice, and clearing the choice
			// sends none.
			if (e.getStateChange() == ItemEvent.SELECTED)
				fireChanged(isSetting());
		});
	}

	/**
	 * @param initial the value chosen first.
	 * @param editable true if other values can be typed in.
	 */
	public ComboField(String label, Object[] values, String[] labels, Object initial,
			boolean editable) {
		this(label, values, labels);
		combo.setEditable(editable);
		// After setEditable, so an initial value not in the list is kept when the field is
		// editable.
		setValue(initial);
	}

	/** Shows the text of a value, with its description as tooltip. */
	private final class Renderer extends DefaultListCellRenderer {
		@Override
		public Component getListCellRendererComponent(JList<?> list, Object value, int index,
				boolean isSelected, boolean cellHasFocus) {
			// A value in the list is shown by its label; typed text is shown as it is.
			int i = indexOf(value);
			super.getListCellRendererComponent(list, i < 0 ? value : labels[i], index,
					isSelected, cellHasFocus);
			setHorizontalAlignment(alignment);
			String[] tips = getOptionDescriptions();
			// index is -1 when painting the closed box, so the tooltip is set only for rows of the
			// open list.
			if (tips != null && i >= 0 && i < tips.length && index >= 0)
				list.setToolTipText(tips[i]);
			return this;
		}
	}

	private int indexOf(Object value) {
		for (int i = 0; i < values.length; i++) {
			// Entries must not be null; a null value just matches nothing.
			if (values[i].equals(value))
				return i;
		}
		return -1;
	}

	/**
	 * @return the chosen value, or for an editable field the text typed if it names no value.
	 */
	@Override
	public Object getValue() {
		Object item = combo.getSelectedItem();
		// Typed text equal to a label gives that label's value, so typing a shown label chooses
		// its value.
		if (item instanceof String && indexOf(item) < 0) {
			for (int i = 0; i < labels.length; i++) {
				if (labels[i].equals(item))
					return values[i];
			}
		}
		return item;
	}

	/**
	 * Choose a value. For a field that is not editable, a value not in the list clears the
	 * choice.
	 */
	@Override
	public void setValue(Object value) {
		setQuietly(() -> {
			if (combo.isEditable() || indexOf(value) >= 0)
				combo.setSelectedItem(value);
			else
				combo.setSelectedIndex(-1);
		});
	}

	@Override
	public boolean isValid() {
		// Nothing chosen, including a value cleared by setValue, makes the field invalid.
		return combo.getSelectedItem() != null;
	}

	@Override
	public void setAlignment(int alignment) {
		this.alignment = alignment;
		combo.repaint();
	}

	@Override
	public void setColumns(int columns) {
		Dimension size = combo.getPreferredSize();
		int width = combo.getFontMetrics(combo.getFont()).charWidth('m') * columns;
		// Room for the arrow button.
		width += size.height;
		combo.setPreferredSize(new Dimension(width, size.height));
	}
}
