package help.ui;

/**
 * A field for an integer in a range.
 * @see IntegerField
 */
public class IntegerInputField extends IntegerField {

	public IntegerInputField(StatusReporter sink, String label, int min, int max, int initial) {
		super(sink, label, min, max, initial);
	}
}
