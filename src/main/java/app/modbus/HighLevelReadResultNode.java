/*
 * A settings node for a high-level read result whose only recognised child is "exception". Any
 * other child name yields null.
 */
package app.modbus;

import xml.SettingsNode;

final class HighLevelReadResultNode extends SettingsNode {
    final HighLevelReadParser node;

    HighLevelReadResultNode(HighLevelReadParser node) {
        this.node = node;
    }

    @Override
    public final SettingsNode getChild(String name) {
        return name.equals("exception") ? CommandResult.createExceptionNode(new HighLevelReadExceptionSetter(this)) : null;
    }
}
