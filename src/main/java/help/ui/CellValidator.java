package help.ui;

/**
 * Checks the text of an edited table cell.
 */
public interface CellValidator {

	/**
	 * @param text the text typed.
	 * @param row the row of the cell.
	 * @param col the column of the cell.
	 * @param cancelled true when the edit is cancelled: the text is then accepted as it is.
	 * @return the accepted text, or null to reject it and keep the editor open.
	 */
	String validateCell(String text, int row, int col, boolean cancelled);
}
