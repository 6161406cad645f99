package xml;

/**
 * A leaf element holding an int within a range, optionally in a given radix;
 * see {@link IntegerNode}.
 */
public class NumberElement extends IntegerNode {

	public NumberElement(int min, int max, ValueListener listener) {
		super(min, max, listener);
	}

	/**
	 * Radixes outside 2..36 mean decimal, as in IntegerNode.
	 */
	public NumberElement(int min, int max, int radix, ValueListener listener) {
		super(min, max, radix, listener);
	}
}
