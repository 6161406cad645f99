package help.ui;

import java.awt.Desktop;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JOptionPane;

/**
 * Shows help pages in the desktop's web browser. A page is copied from the
 * class path into a temporary directory, together with the pages and
 * images it links to, and opened from there.
 */

public class ExternalHelpViewer implements PageHost {
	/**
	 * Takes an href or src value up to a quote, '#' or '?', so anchors and queries are dropped:
	 * "b.html#top" gives "b.html". Unquoted values are not matched.
	 */
	private static final Pattern LINK = Pattern.compile(
			"(?:href|src)\\s*=\\s*[\"']([^\"'#?]+)", Pattern.CASE_INSENSITIVE);

	private final File tempDir;
	private final Set<String> copied;

	/**
	 * Create a viewer.
	 * @param tempDir Directory the pages are copied to.
	 */

	public ExternalHelpViewer(File tempDir) {
		super();
		this.tempDir = tempDir;
		// Kept for the viewer's life: a page copied once is not copied again on later calls.
		copied = new HashSet<String>();
	}

	@Override
	public void openPage(String page, String anchor) {
		try {
			File file = copy(page);
			URI uri;

			if (file != null)
				uri = new URI("file", null, file.toURI().getPath(), anchor);
			else {
				// Not a class path resource: taken as a URL.
				uri = new URI(anchor == null ? page : page + "#" + anchor);
			}
			Desktop.getDesktop().browse(uri);
		} catch (IOException | URISyntaxException | RuntimeException ex) {
			// Any failure, including a desktop without browse support, ends in a message, not an
			// exception.
			JOptionPane.showMessageDialog(null, "Can't display page " + page + "\n" + ex.getMessage(),
					"Help", JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * Copy a page and everything it links to into the temporary directory.
	 * @param page Class path name of the page.
	 * @return The copy of the page, or null if the page is not on the class path.
	 * @throws IOException if a copy fails.
	 */

	final synchronized File copy(String page) throws IOException {
		ClassLoader loader = ExternalHelpViewer.class.getClassLoader();

		// Only the first page is checked here, so null always means the page itself is not on the
		// class path.
		if (loader.getResource(page) == null)
			return null;

		Deque<String> todo = new ArrayDeque<String>();

		todo.add(page);
		while (!todo.isEmpty()) {
			String name = todo.remove();

			// add is false for a name already copied, which also ends link cycles between pages.
			if (!copied.add(name))
				continue;

			byte[] data;

			try (InputStream in = loader.getResourceAsStream(name)) {
				// A missing linked resource is skipped; the page still opens with the link broken.
				if (in == null)
					continue;
				data = in.readAllBytes();
			}

			File target = new File(tempDir, name);

			target.getParentFile().mkdirs();
			Files.write(target.toPath(), data);
			if (name.endsWith(".html") || name.endsWith(".htm"))
				addLinks(name, new String(data, StandardCharsets.ISO_8859_1), todo);
		}
		return new File(tempDir, page);
	}

	private static void addLinks(String name, String html, Deque<String> todo) {
		int slash = name.lastIndexOf('/');
		// The directory keeps its trailing slash: "help/a/b.html" gives "help/a/", and link
		// "c.png" becomes "help/a/c.png".
		String dir = slash < 0 ? "" : name.substring(0, slash + 1);
		Matcher m = LINK.matcher(html);

		while (m.find()) {
			String link = m.group(1).trim();

			// Only relative links inside the help directory are copied.
			if (link.isEmpty() || link.contains(":") || link.startsWith("/") || link.contains(".."))
				continue;
			todo.add(dir + link);
		}
	}
}

// vim: set ts=4 sw=4 nu:
