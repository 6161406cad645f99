package xml;

/**
 * A leaf element holding an int within a range; see {@link IntegerNode}.
 */
public class RangedIntNode extends IntegerNode {

	public RangedIntNode(int min, int max, ValueListener listener) {
		super(min, max, listener);
	}
}
