package help.ui;

/**
 * A field with a check box.
 * @see CheckBoxField
 */
public class BooleanField extends CheckBoxField {

	public BooleanField(String label, String boxText, boolean initial) {
		super(label, boxText, initial);
	}
}
