package help.ui;

/**
 * A field with a check box.
 * @see CheckBoxField
 */
public class CheckField extends CheckBoxField {

	public CheckField(String label, String boxText, boolean initial) {
		super(label, boxText, initial);
	}
}
