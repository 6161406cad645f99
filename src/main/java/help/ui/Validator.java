package help.ui;

/**
 * A value parser that checks names.
 */
public interface Validator extends TableEditorValueParser {

	/**
	 * @param name the name typed.
	 * @param acceptAsIs true to accept the name without checking it.
	 * @return the name, or null if it is rejected.
	 */
	String validateName(String name, boolean acceptAsIs);

	/**
	 * Table and field editors call parse; for a name checker, that is validateName.
	 */
	@Override
	default String parse(String text, boolean acceptAsIs) {
		return validateName(text, acceptAsIs);
	}
}
