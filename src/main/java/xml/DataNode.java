package xml;

/**
 * A leaf element holding bytes as hex pairs; see {@link BytesNode}.
 */
public class DataNode extends BytesNode {

	public DataNode(ValueListener listener) {
		super(listener);
	}
}
