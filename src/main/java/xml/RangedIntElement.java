package xml;

/**
 * A leaf element holding an int within a range; see {@link IntegerNode}.
 */
public class RangedIntElement extends IntegerNode {

	/**
	 * Reads decimal only, and the range includes both ends.
	 */
	public RangedIntElement(int min, int max, ValueListener listener) {
		super(min, max, listener);
	}
}
