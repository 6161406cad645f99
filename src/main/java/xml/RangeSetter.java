package xml;

/**
 * A leaf element holding an int within a range; see {@link IntegerNode}.
 */
public class RangeSetter extends IntegerNode {

	public RangeSetter(int min, int max, ValueListener listener) {
		super(min, max, listener);
	}
}
