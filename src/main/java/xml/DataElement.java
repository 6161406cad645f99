package xml;

/**
 * A leaf element holding bytes as hex pairs; see {@link BytesNode}.
 */
public class DataElement extends BytesNode {

	public DataElement(ValueListener listener) {
		super(listener);
	}
}
