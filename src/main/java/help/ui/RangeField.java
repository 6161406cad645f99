package help.ui;

/**
 * A field for an integer in a range.
 * @see IntegerField
 */
public class RangeField extends IntegerField {

	public RangeField(StatusReporter sink, String label, int min, int max, int initial) {
		super(sink, label, min, max, initial);
	}
}
