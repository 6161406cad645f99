package help.ui;

/**
 * A value parser that checks names.
 */
public interface NameChecker extends TableEditorValueParser {

	/**
	 * @param name the name typed.
	 * @param silent true to accept the name without checking it.
	 * @return the name, or null if it is rejected.
	 */
	String check(String name, boolean silent);

	/**
	 * The table editor's accept-as-is flag becomes silent, so a value set by a call is not
	 * checked.
	 */
	@Override
	default String parse(String text, boolean acceptAsIs) {
		return check(text, acceptAsIs);
	}
}
