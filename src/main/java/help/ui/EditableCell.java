package help.ui;

/**
 * A table that takes the edits of its cells.
 */
public interface EditableCell extends CellValidator {

	/**
	 * @see CellValidator#validateCell(String, int, int, boolean)
	 */
	String applyEdit(String text, int row, int col, boolean cancelled);

	@Override
	default String validateCell(String text, int row, int col, boolean cancelled) {
		return applyEdit(text, row, col, cancelled);
	}
}
