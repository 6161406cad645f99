package xml;

/**
 * A leaf element holding "true" or "false"; see {@link BooleanNode}.
 */
public class BooleanLeafNode extends BooleanNode {

	public BooleanLeafNode(ValueListener listener) {
		super(listener);
	}
}
