package xml;

/**
 * A leaf element holding an int within a range, optionally in a given radix;
 * see {@link IntegerNode}.
 */
public class RangeSettingNode extends IntegerNode {

	public RangeSettingNode(int min, int max, ValueListener listener) {
		super(min, max, listener);
	}

	public RangeSettingNode(int min, int max, int radix, ValueListener listener) {
		super(min, max, radix, listener);
	}
}
