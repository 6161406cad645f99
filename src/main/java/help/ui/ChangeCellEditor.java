package help.ui;

import event.ListenerList;

/**
 * A text cell editor for a table that checks its own cells.
 * @see TextCellEditor
 */
public class ChangeCellEditor extends TextCellEditor {

	public ChangeCellEditor(ListenerList listeners) {
		super(listeners);
	}

	public void setOwner(EditableCell owner) {
		setValidator(owner);
	}
}
