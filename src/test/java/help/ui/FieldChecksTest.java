package help.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JTextField;

import org.junit.Test;

/**
 * The checks of typed input that the forms rely on: integer ranges, radixes, and empty or
 * duplicate names.
 */
public class FieldChecksTest {

	/** Messages sent to the sink; null stands for clearError(). */
	private final List<String> shown = new ArrayList<String>();

	/**
	 * Records each showError message and records clearError as null, so lastShown gives the latest
	 * state of the message line.
	 */
	private final StatusReporter sink = (StatusReporter) Proxy.newProxyInstance(
			getClass().getClassLoader(), new Class<?>[] { StatusReporter.class },
			(proxy, method, args) -> {
				if (method.getName().equals("showError"))
					shown.add((String) args[0]);
				else if (method.getName().equals("clearError"))
					shown.add(null);
				return null;
			});

	private static void type(FormField field, String text) {
		((JTextField) field.getComponent()).setText(text);
	}

	private String lastShown() {
		return shown.get(shown.size() - 1);
	}

	@Test
	public void integerRangeAndRadix() {
		// Range 1 to 255. While the text is bad, getInt keeps the last good value, 1.
		IntegerField f = new IntegerField(sink, "Slave ID", 1, 255, 1);
		// A page clears its message line on every change; the field's message must come after.
		f.addListener(new event.ChangeListener() {
			@Override
			public void stateChanged(event.ChangeEvent e) {
				sink.clearError();
			}
		});

		type(f, "256");
		assertFalse(f.isValid());
		assertEquals("Slave ID: value must be in range 1 to 255", lastShown());
		assertEquals(1, f.getInt());
		// differsFrom compares the typed text, so it reports a change even though getInt still
		// gives 1.
		assertTrue(f.differsFrom(1));
		type(f, "0");
		assertFalse(f.checkValue());
		type(f, "255");
		assertTrue(f.checkValue());
		assertNull("error cleared once fixed", lastShown());
		assertEquals(Integer.valueOf(255), f.getValue());

		// Changing the radix rewrites the text: 255 shows as FF, and range messages use hex.
		f.setRadix(16);
		assertEquals("FF", ((JTextField) f.getComponent()).getText());
		type(f, "1G");
		assertEquals("Slave ID: not a hex integer", lastShown());
		type(f, "100");
		assertEquals("Slave ID: value must be in range 1 to FF", lastShown());
		type(f, "7f");
		assertEquals(127, f.getIntValue());

		// 127 shows as 1111111 in base 2, and the digit 2 in "102" is refused.
		f.setRadix(2);
		assertEquals("1111111", ((JTextField) f.getComponent()).getText());
		type(f, "102");
		assertFalse(f.isValid());

		f.setRadix(0);
		type(f, "-5");
		assertEquals("Slave ID: not an unsigned integer", lastShown());
	}

	@Test
	public void emptyAndDuplicateNames() {
		List<String> defined = Arrays.asList("read", "write");
		List<Boolean> asIs = new ArrayList<Boolean>();
		NameField name = new NameField(sink, "Name");
		// asIs records the flag of every call. With the flag set, the text is returned unchanged
		// without checks.
		name.setVerifier((Validator) (text, acceptAsIs) -> {
			asIs.add(acceptAsIs);
			if (acceptAsIs)
				return text;
			// A name listed in defined is refused after trimming, so " read " counts as a
			// duplicate.
			if (text.isEmpty() || defined.contains(text.trim())) {
				sink.showError(text.isEmpty() ? "Name missing" : "already defined");
				return null;
			}
			return text.trim();
		});

		type(name, "read");
		assertFalse(name.isValid());
		assertEquals("already defined", lastShown());
		type(name, "");
		assertFalse(name.checkValue());
		assertEquals("Name missing", lastShown());
		type(name, "   ");
		assertFalse("a blank name is a missing one", name.checkValue());
		assertEquals("Name missing", lastShown());
		type(name, " poll ");
		assertTrue(name.isValid());
		assertNull("error cleared once fixed", lastShown());
		assertTrue(name.checkValue());
		// The stored text is the verifier's trimmed result, not what was typed.
		assertEquals("committed in the verifier's form", "poll", name.getText());

		// Text set by the program is accepted as it is.
		name.setText("read");
		assertTrue(asIs.get(asIs.size() - 1));
		assertTrue(name.isValid());

		HostField host = new HostField(sink, "Host", false);
		// A blank host counts as missing.
		type(host, " ");
		assertFalse(host.checkValue());
		assertEquals("Host: host name or address missing", lastShown());
		// An underscore makes the name invalid.
		type(host, "bad_host");
		assertFalse(host.isValid());
		type(host, "plc-1.example.net");
		assertTrue(host.checkValue());
		// true marks a listening field, where an empty host is valid.
		HostField listen = new HostField(sink, "Host", true);
		assertTrue("an empty host means any address when listening", listen.checkValue());
	}
}
