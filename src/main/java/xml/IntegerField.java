package xml;

/**
 * A leaf element holding an int within a range, optionally in a given radix;
 * see {@link IntegerNode}.
 */
public class IntegerField extends IntegerNode {

	public IntegerField(int min, int max, int radix, ValueListener listener) {
		super(min, max, radix, listener);
	}
}
