package xml;

/**
 * A leaf element holding an int within a range; see {@link IntegerNode}.
 */
public class IntegerElement extends IntegerNode {

	/**
	 * Reads decimal only, and the range includes both ends.
	 */
	public IntegerElement(int min, int max, ValueListener listener) {
		super(min, max, listener);
	}
}
