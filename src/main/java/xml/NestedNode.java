package xml;

/**
 * A leaf element holding bytes as hex pairs; see {@link BytesNode}.
 */
public class NestedNode extends BytesNode {

	public NestedNode(ValueListener listener) {
		super(listener);
	}
}
