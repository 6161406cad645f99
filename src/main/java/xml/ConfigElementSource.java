package xml;

import java.io.IOException;

import uk.co.norrotec.util.Reporter;

/**
 * An object that writes itself as the content of a configuration file element.
 * <p>
 * Implementers override one of the write names; each default passes the call on to the
 * next one, so a call of any name reaches the implemented one. The node factories give
 * the node that reads the object back; they are null unless overridden.
 */
public interface ConfigElementSource {

	/**
	 * writeTo, save, writeXml, writeValues and writeCommands call each other in a ring, in that
	 * order.
	 */
	default void writeTo(ConfigFileWriter out) throws IOException {
		save(out);
	}

	default void save(ConfigFileWriter out) throws IOException {
		writeXml(out);
	}

	default void writeXml(ConfigFileWriter out) throws IOException {
		writeValues(out);
	}

	default void writeValues(ConfigFileWriter out) throws IOException {
		writeCommands(out);
	}

	default void writeCommands(ConfigFileWriter out) throws IOException {
		writeTo(out);
	}

	default SettingsNode createView(Reporter reporter) {
		return null;
	}

	default SettingsNode createNode(boolean comment, Reporter reporter) {
		return null;
	}

	default SettingsNode createLoader() {
		return null;
	}

	default SettingsNode createSerializer() {
		return null;
	}

	default SettingsNode createElementView() {
		return null;
	}

	/**
	 * The node that reads this object back, from whichever factory without arguments the
	 * implementer overrides.
	 */
	default SettingsNode getNode() {
		// The first non-null result of createLoader, createSerializer and createElementView wins;
		// the result is null if none is overridden.
		SettingsNode node = createLoader();
		if (node == null)
			node = createSerializer();
		if (node == null)
			node = createElementView();
		return node;
	}

	/**
	 * The node that reads this object back, reporting to the given reporter.
	 */
	default SettingsNode getChild(Reporter reporter) {
		// Only createView is used; createNode is not consulted.
		return createView(reporter);
	}
}
