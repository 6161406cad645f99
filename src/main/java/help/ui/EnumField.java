package help.ui;

/**
 * A field to choose one of a list of values.
 * @see ComboField
 */
public class EnumField extends ComboField {

	public EnumField(String label, Object[] values, String[] labels, Object initial, boolean editable) {
		super(label, values, labels, initial, editable);
	}
}
