package xml;

import java.io.IOException;
import java.io.Writer;

import uk.co.norrotec.util.Value;
import uk.co.norrotec.util.ValueType;

/**
 * Writes a configuration file: elements only, one value per leaf element, text escaped,
 * each element on its own line indented by its depth. {@link ConfigFiles} reads the same
 * format back; the leaf nodes parse what the matching write method wrote.
 * <p>
 * Encodings: booleans "true"/"false"; ints in decimal, or in the given radix; doubles as
 * {@link Double#toString(double)}; bytes as hex pairs separated by spaces; values with
 * {@link Value#format(int)}, arrays of them separated by spaces. Values shown as characters
 * are written in hex, as characters may be spaces or not allowed in XML. Null values write
 * nothing.
 */
public class ConfigFileWriter {
	private static final String INDENT = "  ";

	private final Writer out;
	private int depth;

	/**
	 * @param out receives the elements; the caller writes the XML declaration and closes it
	 */
	public ConfigFileWriter(Writer out) {
		this.out = out;
	}

	// Containers

	/**
	 * Opens an element that holds other elements.
	 */
	public void startElement(String name) throws IOException {
		indent();
		out.write('<');
		out.write(name);
		out.write(">\n");
		// Depth goes up only after the tag is written, so the opening tag sits at the parent's
		// indentation and the children sit one step deeper.
		depth++;
	}

	public void beginObject(String name) throws IOException {
		startElement(name);
	}

	public void startObject(String name) throws IOException {
		startElement(name);
	}

	/**
	 * Closes an element opened by {@link #startElement(String)}.
	 */
	public void endElement(String name) throws IOException {
		// Depth goes down before indenting, so the closing tag lines up with its opening tag.
		depth--;
		indent();
		out.write("</");
		out.write(name);
		out.write(">\n");
	}

	public void endObject(String name) throws IOException {
		endElement(name);
	}

	/**
	 * Writes an element whose content is written by the source.
	 */
	public void write(String name, ConfigElementSource source) throws IOException {
		// A null source writes no element at all, not an empty one.
		if (source == null)
			return;
		startElement(name);
		source.writeTo(this);
		endElement(name);
	}

	// Leaf elements

	public void write(String name, String value) throws IOException {
		// Only null is skipped: an empty string still writes an empty element.
		if (value == null)
			return;
		indent();
		out.write('<');
		out.write(name);
		out.write('>');
		// Ampersands are replaced first, so the entities that the later replacements add are not
		// escaped a second time.
		out.write(escape(value));
		out.write("</");
		out.write(name);
		out.write(">\n");
	}

	public void write(String name, int value) throws IOException {
		write(name, Integer.toString(value));
	}

	public void write(String name, boolean value) throws IOException {
		write(name, Boolean.toString(value));
	}

	public void write(String name, double value) throws IOException {
		write(name, Double.toString(value));
	}

	public void write(String name, byte[] data) throws IOException {
		if (data == null)
			return;
		write(name, formatBytes(data));
	}

	/**
	 * Writes an int in the given radix (radixes outside 2..36 write decimal).
	 */
	public void write(String name, int value, int radix) throws IOException {
		write(name, formatInt(value, radix));
	}

	public void write(String name, Value value, int radix) throws IOException {
		if (value == null)
			return;
		write(name, value.format(valueRadix(radix)));
	}

	public void write(String name, Value[] values, int radix) throws IOException {
		if (values == null)
			return;
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < values.length; i++) {
			if (i > 0)
				text.append(' ');
			// Every value uses the same radix, and characters are shown in hex.
			text.append(values[i].format(valueRadix(radix)));
		}
		write(name, text.toString());
	}

	// Aliases used by callers

	public void writeString(String name, String value) throws IOException {
		write(name, value);
	}

	public void writeInt(String name, int value) throws IOException {
		write(name, value);
	}

	public void writeBytes(String name, byte[] data) throws IOException {
		write(name, data);
	}

	public void writeValue(String name, String value) throws IOException {
		write(name, value);
	}

	public void writeValue(String name, int value) throws IOException {
		write(name, value);
	}

	public void writeValue(String name, boolean value) throws IOException {
		write(name, value);
	}

	public void writeValue(String name, Value value, int radix) throws IOException {
		write(name, value, radix);
	}

	public void writeValue(String name, ConfigElementSource source) throws IOException {
		write(name, source);
	}

	// Text forms, shared with the leaf nodes that read them back

	static String formatInt(int value, int radix) {
		// Radixes outside 2..36 fall back to decimal, the same rule that IntegerNode applies when
		// reading. For example, 255 in radix 16 gives "FF", and -255 gives "-FF".
		if (radix < Character.MIN_RADIX || radix > Character.MAX_RADIX)
			radix = 10;
		return Integer.toString(value, radix).toUpperCase();
	}

	/**
	 * The radix values are written in: characters (radix -1) are written in hex.
	 */
	static int valueRadix(int radix) {
		// Only ValueType.CHARACTERS is mapped; every other radix passes through unchanged.
		return radix == ValueType.CHARACTERS ? 16 : radix;
	}

	static String formatBytes(byte[] data) {
		// Each byte takes two digits plus one separator; the last byte has no separator. For
		// example, {0x0A, 0xFF} gives "0A FF".
		StringBuilder text = new StringBuilder(data.length * 3);
		for (int i = 0; i < data.length; i++) {
			if (i > 0)
				text.append(' ');
			// The mask turns negative bytes into 0..255, so (byte) -1 becomes 255, which is
			// written as "FF".
			int b = data[i] & 0xFF;
			text.append(Character.toUpperCase(Character.forDigit(b >> 4, 16)));
			text.append(Character.toUpperCase(Character.forDigit(b & 0xF, 16)));
		}
		return text.toString();
	}

	static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	private void indent() throws IOException {
		for (int i = 0; i < depth; i++)
			out.write(INDENT);
	}
}
