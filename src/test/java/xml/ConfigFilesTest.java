package xml;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import uk.co.norrotec.util.Value;
import uk.co.norrotec.util.ValueException;
import uk.co.norrotec.util.ValueType;

public class ConfigFilesTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/** Keeps what a leaf node passed on. */
	static final class Store implements ValueListener {
		final Map<String, Object> values;
		final String key;

		/**
		 * values is the owning Root's map, so each leaf writes its result straight into it under
		 * key.
		 */
		Store(Map<String, Object> values, String key) {
			this.values = values;
			this.key = key;
		}

		@Override
		public void accept(Object value) {
			values.put(key, value);
		}
	}

	/** Writes one value of each kind, and a nested element. */
	static final class Source implements ConfigElementSource {
		@Override
		public void writeTo(ConfigFileWriter out) throws IOException {
			out.write("name", "a <b> & c");
			out.write("count", 300);
			out.write("id", 255, 16);
			out.write("enabled", true);
			out.write("scale", 0.5);
			out.write("data", new byte[] { 1, 10, (byte) 0xFF });
			out.write("values", new Value[] { ValueType.int16.fromLong(-1), ValueType.int16.fromLong(16) }, 16);
			// Space in the high byte and 'A' in the low: 0x20 << 8 | 0x41 gives 0x2041.
			out.write("chars", new Value[] { ValueType.int16.fromLong(' ' << 8 | 'A') }, ValueType.CHARACTERS);
			out.write("mode", "udp");
			out.startObject("part");
			out.write("name", "inner");
			// Root has no child by this name; roundTrip checks that it is written to the file but
			// not read back.
			out.write("unknown", "skipped");
			out.endObject("part");
		}
	}

	/** Reads what Source writes; like the program's containers, it allows no text of its own. */
	static final class Root extends SettingsNode {
		final Map<String, Object> values = new HashMap<>();
		final String prefix;

		Root(String prefix) {
			this.prefix = prefix;
		}

		@Override
		public SettingsNode getChild(String name) {
			// The prefix keeps nested keys apart, e.g. "part/name" beside the top-level "name".
			Store store = new Store(values, prefix + name);
			switch (name) {
			case "name":
				return new TextElement(store);
			case "count":
				return new IntegerNode(0, 1000, store);
			case "id":
				return new NumberElement(0, 255, 16, store);
			case "enabled":
				return new BooleanNode(store);
			case "scale":
				return new DoubleNode(store);
			case "data":
				return new BytesNode(store);
			case "values":
				return new BytesNode(ValueType.int16, 16, store);
			case "chars":
				return new BytesNode(ValueType.int16, ValueType.CHARACTERS, store);
			case "mode":
				return new StringNode(new String[] { "tcp", "udp" }, store);
			case "part":
				Root part = new Root("part/");
				part.values.putAll(values);
				// Part keeps this Root so finish can copy the nested results back into it.
				return new Part(part, this);
			default:
				return null;
			}
		}

		@Override
		public void commit(String text) throws ValueException {
			// roundTrip's indented file loads, so whitespace between children must arrive here as
			// empty text.
			if (!text.equals(""))
				throw new ValueException("Value not allowed");
		}
	}

	/** A nested container that hands its values to the parent when it ends. */
	static final class Part extends SettingsNode {
		final Root inner;
		final Root parent;

		Part(Root inner, Root parent) {
			this.inner = inner;
			this.parent = parent;
		}

		@Override
		public SettingsNode childFor(String name) {
			return inner.getChild(name);
		}

		@Override
		public void finish() {
			// Stored under "part", the key roundTrip checks.
			parent.values.put("part", inner.values.get("part/name"));
			parent.values.put("part/unknown", inner.values.get("part/unknown"));
		}
	}

	@Test
	public void roundTrip() throws Exception {
		File file = folder.newFile("round.xml");
		ConfigFiles.save("test", new Source(), file);
		Root root = new Root("");
		ConfigFiles.load("test", root, file);

		Map<String, Object> v = root.values;
		assertEquals("a <b> & c", v.get("name"));
		assertEquals(300, v.get("count"));
		assertEquals(255, v.get("id"));
		assertEquals(Boolean.TRUE, v.get("enabled"));
		assertEquals(0.5, v.get("scale"));
		assertArrayEquals(new byte[] { 1, 10, (byte) 0xFF }, (byte[]) v.get("data"));
		assertArrayEquals(new Value[] { ValueType.int16.fromLong(-1), ValueType.int16.fromLong(16) },
				(Value[]) v.get("values"));
		assertArrayEquals(new Value[] { ValueType.int16.fromLong(' ' << 8 | 'A') }, (Value[]) v.get("chars"));
		assertEquals("udp", v.get("mode"));
		assertEquals("inner", v.get("part"));
		assertEquals(null, v.get("part/unknown"));

		String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
		// Two spaces of indent per level, and a newline after the root's end tag.
		assertTrue(text, text.contains("\n  <part>\n    <name>inner</name>\n    <unknown>skipped</unknown>\n  </part>\n</test>\n"));
	}

	@Test
	public void errorsSayWhere() throws Exception {
		assertLoadFails("<test>\n<name>x</name>\nstray\n</test>", "Line 4, <test>: Value not allowed");
		assertLoadFails("<test>\n  <part>\n    <count>1001</count>", "Line 3, <test/part/count>: Value 1001 out of range 0..1000");
		assertLoadFails("<test><id>1G</id></test>", "Line 1, <test/id>: Invalid number '1G'");
		assertLoadFails("<test><mode>serial</mode></test>", "<test/mode>: Invalid value 'serial', expected one of: tcp, udp");
		assertLoadFails("<other><name>x</name></other>", "Line 1, <other>: Wrong root element <other>, expected <test>");
		assertLoadFails("<test><name>x</test>", "Line 1");
	}

	private void assertLoadFails(String xml, String message) throws IOException {
		File file = folder.newFile();
		Files.write(file.toPath(), xml.getBytes(StandardCharsets.UTF_8));
		try {
			ConfigFiles.load("test", new Root(""), file);
			fail("loaded " + xml);
		} catch (ValueException e) {
			// Only the given part must appear, so some cases check just the line.
			assertTrue(e.getMessage(), e.getMessage().contains(message));
		}
	}
}
