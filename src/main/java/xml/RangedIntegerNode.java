package xml;

/**
 * A leaf element holding an int within a range; see {@link IntegerNode}.
 */
public class RangedIntegerNode extends IntegerNode {

	public RangedIntegerNode(int min, int max, ValueListener listener) {
		super(min, max, listener);
	}
}
