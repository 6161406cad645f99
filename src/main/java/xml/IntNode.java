package xml;

/**
 * A leaf element holding an int within a range; see {@link IntegerNode}.
 */
public class IntNode extends IntegerNode {

	/**
	 * Reads decimal only, and the range includes both ends.
	 */
	public IntNode(int min, int max, ValueListener listener) {
		super(min, max, listener);
	}
}
