package xml;

/**
 * A leaf element holding "true" or "false"; see {@link BooleanNode}.
 */
public class BooleanSettingNode extends BooleanNode {

	public BooleanSettingNode(ValueListener listener) {
		super(listener);
	}
}
