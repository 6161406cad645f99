package help.ui;

import event.ChangeNotifier;

/**
 * A text cell editor for a table that checks its own cells.
 * @see TextCellEditor
 */
public class ChangeCellEditor extends TextCellEditor {

	public ChangeCellEditor(ChangeNotifier listeners) {
		super(listeners);
	}

	public void setOwner(EditableCell owner) {
		setValidator(owner);
	}
}
