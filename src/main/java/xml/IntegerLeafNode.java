package xml;

/**
 * A leaf element holding an int within a range, optionally in a given radix;
 * see {@link IntegerNode}.
 */
public class IntegerLeafNode extends IntegerNode {

	public IntegerLeafNode(int min, int max, int radix, ValueListener listener) {
		super(min, max, radix, listener);
	}
}
