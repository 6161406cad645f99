package xml;

import uk.co.norrotec.util.ValueException;

/**
 * A node of the settings tree that a configuration file is read into. {@link ConfigFiles}
 * walks the file: at each start tag it asks the current node for the child of that name,
 * hands the trimmed text of the element to the child when the element ends and then closes it.
 * Children therefore end before their parent.
 * <p>
 * Subclasses override one name of each of the three chains below; the reader calls only
 * the first name of each chain, and each default passes the call on to the next name:
 * <ul>
 * <li>child lookup: getChild, openChild, startChild, createChild, childFor, childElement
 * (null: the element is not known and is skipped with everything inside it);
 * <li>end of element with its text: onClose(String), finish(String), commit, complete,
 * endElement, onEndElement, finishValue, setValue(String);
 * <li>end of element, after the text: close(), finish(), onClose().
 * </ul>
 */
public abstract class SettingsNode {

	protected SettingsNode() {
	}

	// Child lookup chain

	public SettingsNode getChild(String name) throws ValueException {
		// The reader calls only getChild. Overriding an earlier name in the chain bypasses every
		// later one.
		return openChild(name);
	}

	public SettingsNode openChild(String name) throws ValueException {
		return startChild(name);
	}

	public SettingsNode startChild(String name) throws ValueException {
		return createChild(name);
	}

	public SettingsNode createChild(String name) throws ValueException {
		return childFor(name);
	}

	public SettingsNode childFor(String name) throws ValueException {
		return childElement(name);
	}

	/**
	 * Unknown child names give null, so the element is ignored.
	 */
	public SettingsNode childElement(String name) throws ValueException {
		// Returning null makes the reader skip the element with everything inside it.
		return null;
	}

	// End of element with its text chain

	public void onClose(String text) throws ValueException {
		// Only this name is called by the reader. Leaf nodes that override it never reach the
		// later names.
		finish(text);
	}

	public void finish(String text) throws ValueException {
		commit(text);
	}

	public void commit(String text) throws ValueException {
		complete(text);
	}

	public void complete(String text) throws ValueException {
		endElement(text);
	}

	public void endElement(String text) throws ValueException {
		onEndElement(text);
	}

	public void onEndElement(String text) throws ValueException {
		finishValue(text);
	}

	public void finishValue(String text) throws ValueException {
		setValue(text);
	}

	/**
	 * By default the text is ignored, so the whitespace between a container's children does no
	 * harm.
	 */
	public void setValue(String text) throws ValueException {
	}

	// End of element chain

	public void close() throws ValueException {
		// Called after onClose(String), once every child has ended.
		finish();
	}

	public void finish() throws ValueException {
		onClose();
	}

	/**
	 * This takes no argument, unlike onClose(String) in the text chain. Overriding the wrong
	 * overload changes which chain the code joins.
	 */
	public void onClose() throws ValueException {
	}
}
