package xml;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.xml.XMLConstants;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

import uk.co.norrotec.util.ValueException;

/**
 * Reads and writes configuration files.
 * <p>
 * A file is read in one pass straight into a tree of {@link SettingsNode}s: as each element
 * opens, the node of the enclosing element is asked for the child of that name (a null
 * child skips the element and everything inside it); as it ends, the child gets the trimmed
 * text of the element and is then closed. Errors stop the load and are reported as a
 * {@link ValueException} naming the line and the element path.
 */
public final class ConfigFiles {

	private ConfigFiles() {
	}

	/**
	 * Reads a file into the given root node.
	 *
	 * @param rootElement the name the root element of the file must have
	 * @param root        the node of the root element
	 * @throws ValueException if the file is not well formed, its root element has another name,
	 *                        or a node rejects an element or its value
	 * @throws IOException    if the file cannot be read
	 */
	public static void load(String rootElement, SettingsNode root, File file)
			throws IOException, ValueException {
		SAXParser parser;
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Without namespace handling, qName is the tag as written, and that is what the nodes
			// and the root name are compared with.
			factory.setNamespaceAware(false);
			factory.setValidating(false);
			factory.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
			parser = factory.newSAXParser();
		} catch (ParserConfigurationException | SAXException e) {
			// Setup failures are reported as IOException, not ValueException.
			throw new IOException("XML parser not available: " + e.getMessage(), e);
		}
		Loader loader = new Loader(rootElement, root);
		try {
			parser.parse(file, loader);
		} catch (LoadException e) {
			throw e.error;
		} catch (SAXParseException e) {
			// This catch must come before the plain SAXException one; the line number comes from
			// the parser.
			throw new ValueException(loader.where(e.getLineNumber()) + e.getMessage());
		} catch (SAXException e) {
			// A line of -1 leaves the line out of the prefix.
			throw new ValueException(loader.where(-1) + e.getMessage());
		}
	}

	/**
	 * Writes a file with the given root element, whose content is written by the source.
	 *
	 * @throws IOException if the file cannot be written
	 */
	public static void save(String rootElement, ConfigElementSource source, File file) throws IOException {
		// Closing the writer flushes the buffer. The encoding matches the declaration that is
		// written next.
		try (Writer out = new BufferedWriter(
				new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8))) {
			out.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
			// A null source writes only the declaration, with no root element.
			new ConfigFileWriter(out).write(rootElement, source);
		}
	}

	/**
	 * Carries a node's ValueException through the SAX parser.
	 */
	private static final class LoadException extends SAXException {
		private static final long serialVersionUID = 1L;
		final ValueException error;

		LoadException(ValueException error) {
			// The node's message is carried along, so anything that reports the SAXException
			// itself still shows it.
			super(error.getMessage());
			this.error = error;
		}
	}

	/**
	 * Drives the node tree from the SAX events.
	 */
	private static final class Loader extends DefaultHandler {
		private final String rootElement;
		private final SettingsNode root;
		/** Names of the open elements, outermost first. */
		private final List<String> path = new ArrayList<>();
		/** Nodes of the open elements that are not skipped, and their text. */
		private final List<SettingsNode> nodes = new ArrayList<>();
		private final List<StringBuilder> texts = new ArrayList<>();
		/** Depth of open elements inside a skipped element, the skipped one included. */
		private int skipped;
		private Locator locator;

		Loader(String rootElement, SettingsNode root) {
			this.rootElement = rootElement;
			this.root = root;
		}

		@Override
		public void setDocumentLocator(Locator locator) {
			this.locator = locator;
		}

		@Override
		public void startElement(String uri, String localName, String qName, Attributes attributes)
				throws SAXException {
			// Skipped elements are pushed onto the path as well, so the path stays balanced with
			// the pop in endElement and messages show the full path.
			path.add(qName);
			if (skipped > 0) {
				skipped++;
				return;
			}
			SettingsNode node;
			// The node list is empty only at the document's root element.
			if (nodes.isEmpty()) {
				if (!qName.equals(rootElement))
					throw failure("Wrong root element <" + qName + ">, expected <" + rootElement + ">");
				node = root;
			} else {
				try {
					// The parent is the innermost open element that is not skipped.
					node = nodes.get(nodes.size() - 1).getChild(qName);
				} catch (ValueException e) {
					throw failure(e);
				}
			}
			if (node == null) {
				// One counts the skipped element itself; its own end tag brings the count back to
				// zero.
				skipped = 1;
				return;
			}
			nodes.add(node);
			texts.add(new StringBuilder());
		}

		@Override
		public void characters(char[] ch, int start, int length) {
			// SAX may split text across several calls, so the text is appended. Only text directly
			// inside the element goes to its builder, and text of skipped elements is dropped.
			if (skipped == 0 && !texts.isEmpty())
				texts.get(texts.size() - 1).append(ch, start, length);
		}

		@Override
		public void endElement(String uri, String localName, String qName) throws SAXException {
			if (skipped > 0) {
				skipped--;
			} else {
				int last = nodes.size() - 1;
				SettingsNode node = nodes.get(last);
				// Trimming removes the writer's indentation and line breaks, but it also removes
				// leading and trailing spaces from a value.
				String text = texts.get(last).toString().trim();
				try {
					// Text comes first, then close, so a container closes after all its children
					// have ended.
					node.onClose(text);
					node.close();
				} catch (ValueException e) {
					throw failure(e);
				}
				nodes.remove(last);
				texts.remove(last);
			}
			// The path is popped last, so an error thrown above still names this element.
			path.remove(path.size() - 1);
		}

		private LoadException failure(String message) {
			return failure(new ValueException(message));
		}

		private LoadException failure(ValueException e) {
			// With no locator the line is -1, and the prefix leaves it out.
			int line = locator == null ? -1 : locator.getLineNumber();
			return new LoadException(new ValueException(where(line) + e.getMessage()));
		}

		/**
		 * The place being read, as a message prefix: line and element path.
		 */
		String where(int line) {
			StringBuilder where = new StringBuilder();
			if (line > 0)
				where.append("Line ").append(line);
			if (!path.isEmpty()) {
				if (where.length() > 0)
					where.append(", ");
				where.append('<').append(String.join("/", path)).append('>');
			}
			if (where.length() > 0)
				where.append(": ");
			return where.toString();
		}
	}
}
