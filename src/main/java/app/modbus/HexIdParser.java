package app.modbus;

import help.ui.StatusReporter;
import help.ui.TableEditorValueParser;

/**
 * A value parser editing hex ids.
 */
final class HexIdParser
	implements TableEditorValueParser {

	private StatusReporter reporter;
	private ReadDeviceIdentificationPanel owner;

	HexIdParser(ReadDeviceIdentificationPanel owner,
			StatusReporter reporter) {

		this.owner = owner;
		this.reporter = reporter;
	}
	/**
	 * Parse and format values。
	 * @param value the value.
	 * @param repair true to accept the value unchanged.
	 * @return the parsed and formatted value, or null if value couldn't be parsed.
	 */
	public String parse(String value, boolean repair) {

		String result;
		int i;

		// In repair mode the text is accepted unchanged and any shown error is cleared.
		if (repair) {
			reporter.clear();
			return value;
		}

		try {
			// Surrounding spaces are trimmed. For example, " 1A " parses to 26 and is reformatted
			// by formatHex. Only 0..255 is accepted.
			i = Integer.parseInt(value.trim(), 16);
			if ((i >= 0) && (i <= 255)) {
				reporter.clear();
				result = TableEditorPanel.formatHex(i);
				return result;
			}
		} catch (NumberFormatException exception) {
			;
		}

		// Both bad syntax and values out of range end here, with an error and a null result.
		reporter.showError("ID must be hex integer in range 00..ff");
		return null;
	}
}
