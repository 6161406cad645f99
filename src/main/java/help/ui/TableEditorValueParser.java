package help.ui;

/**
 * Checks and formats text typed into a field or table cell.
 */
public interface TableEditorValueParser {

	/**
	 * @param text the text typed.
	 * @param acceptAsIs true to accept the text without checking it (and clear any error shown).
	 * @return the accepted, possibly reformatted text, or null if the text is rejected (the
	 * parser has then shown why).
	 */
	String parse(String text, boolean acceptAsIs);
}
