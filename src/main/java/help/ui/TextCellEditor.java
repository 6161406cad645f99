package help.ui;

import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.Border;

import event.ListenerList;

/**
 * A text cell editor whose text is checked by a validator. A rejected text keeps the editor
 * open (the validator shows why); an accepted one is stored as the validator formats it, and the
 * listeners are told.
 */
public class TextCellEditor extends DefaultCellEditor {

	private final ListenerList listeners;
	private final JTextField text;
	private final Border normalBorder;
	private CellValidator validator;
	private int row;
	private int col;

	/**
	 * @param listeners told of each accepted edit.
	 */
	public TextCellEditor(ListenerList listeners) {
		super(new JTextField());
		this.listeners = listeners;
		text = (JTextField) getComponent();
		normalBorder = text.getBorder();
	}

	public void setValidator(CellValidator validator) {
		this.validator = validator;
	}

	@Override
	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected,
			int row, int column) {
		// The cell is remembered so the validator is told its row and column. The border is reset
		// so an error mark from an earlier edit does not carry over.
		this.row = row;
		this.col = column;
		text.setBorder(normalBorder);
		return super.getTableCellEditorComponent(table, value, isSelected, row, column);
	}

	@Override
	public boolean stopCellEditing() {
		if (validator != null) {
			// A rejected text keeps the editor open with a thick error border. The reformatted
			// text replaces the typed one before the base class takes it as the cell value.
			String result = validator.validateCell(text.getText(), row, col, false);
			if (result == null) {
				text.setBorder(BorderFactory.createLineBorder(UiUtil.errorBackground.darker(), 2));
				return false;
			}
			text.setText(result);
		}
		if (!super.stopCellEditing())
			return false;
		// Listeners are told only once the base class has ended the edit.
		listeners.fire(this, false);
		return true;
	}

	@Override
	public void cancelCellEditing() {
		if (validator != null)
			validator.validateCell(text.getText(), row, col, true);
		super.cancelCellEditing();
	}
}
