package license;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.security.Permission;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

/**
 * The registration dialog's rules on a first start (no registration files in the home directory).
 */
public class RegistrationDialogTest {
    @Rule
    public final Timeout timeout = Timeout.seconds(30);

    private String oldHome;
    private JFrame dialog;
    private final AtomicBoolean called = new AtomicBoolean();

    @Before
    public void firstStart() throws Exception {
        // user.home points at a new empty directory, so the check sees a first start. It is
        // restored after each test.
        oldHome = System.getProperty("user.home");
        File home = Files.createTempDirectory("reghome").toFile();
        System.setProperty("user.home", home.getPath());
        // The callback only records that it was called. Both tests require that it never is.
        EventQueue.invokeAndWait(() -> RegistrationManager.checkRegistration(37, 1, "Tester", registered -> called.set(true)));
        dialog = (JFrame) findWindow("Tester Registration");
        assertNotNull("registration dialog shown", dialog);
    }

    @After
    public void restore() throws Exception {
        System.setProperty("user.home", oldHome);
        EventQueue.invokeAndWait(() -> dialog.dispose());
    }

    @Test
    public void emptyAndInvalidKeysAreRefused() throws Exception {
        // The key field is the fourth showing text field in tree order, counted from 0.
        JTextField key = (JTextField) showing(dialog, JTextField.class, 3);
        JButton register = button("Register");
        // A key of only blanks gets the empty-key message, not "Invalid key".
        EventQueue.invokeAndWait(() -> key.setText("  "));
        assertEquals("You must enter a registration key", clickAndReadMessage(register));
        EventQueue.invokeAndWait(() -> key.setText("aa123456789abcdef"));
        assertEquals("Invalid key", clickAndReadMessage(register));
        EventQueue.invokeAndWait(() -> key.setText("not a key"));
        assertEquals("Invalid key", clickAndReadMessage(register));
        assertFalse(called.get());
        // A refused key leaves no registration file in the home directory.
        assertFalse(new File(System.getProperty("user.home"), ".norrotec37.reg").exists());
    }

    @Test
    public void continueWithoutRegistrationExits() throws Exception {
        JButton cont = button("Continue");
        final int[] status = { -1 };
        // Everything is permitted except exit, which records the status and throws, so the JVM
        // survives the click.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int code) {
                status[0] = code;
                throw new SecurityException("exit " + code);
            }
        });
        try {
            EventQueue.invokeAndWait(() -> {
                try {
                    cont.doClick();
                } catch (SecurityException e) {
                    // exit refused by the test
                }
            });
        } finally {
            // The manager is removed in finally, so a failed click does not leave later code under
            // it.
            System.setSecurityManager(null);
        }
        assertEquals(9, status[0]);
        assertFalse(called.get());
    }

    private JButton button(String text) {
        // There is no bound: if no showing button has the text, showing returns null and getText
        // throws a NullPointerException.
        for (int i = 0;; i++) {
            JButton b = (JButton) showing(dialog, JButton.class, i);
            if (b.getText().equals(text))
                return b;
        }
    }

    /** The n-th showing component of a type, in tree order. */
    private static Component showing(Container c, Class<?> type, int n) {
        int[] count = { n };
        return find(c, type, count);
    }

    /**
     * count is shared through the recursion. Each match decrements it, and the match seen at 0 is
     * returned. Hidden components and their children are skipped.
     */
    private static Component find(Container c, Class<?> type, int[] count) {
        for (Component child : c.getComponents()) {
            if (!child.isShowing())
                continue;
            if (type.isInstance(child) && count[0]-- == 0)
                return child;
            if (child instanceof Container) {
                Component r = find((Container) child, type, count);
                if (r != null)
                    return r;
            }
        }
        return null;
    }

    private static Window findWindow(String title) {
        for (Window w : Window.getWindows())
            if (w.isShowing() && w instanceof JFrame && title.equals(((JFrame) w).getTitle()))
                return w;
        return null;
    }

    /** Click a button on the event thread and return the text of the message box it opens. */
    private static String clickAndReadMessage(JButton b) throws Exception {
        // invokeLater rather than invokeAndWait: the modal box blocks the event thread until it is
        // answered, so this thread must stay free to find and close it.
        EventQueue.invokeLater(b::doClick);
        // This polls up to 100 times at 50 ms each (about 5 s) and then gives up with null.
        for (int i = 0; i < 100; i++) {
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing()) {
                    JOptionPane pane = (JOptionPane) showing((JDialog) w, JOptionPane.class, 0);
                    if (pane != null) {
                        String message = String.valueOf(pane.getMessage());
                        // Setting the value closes the box. Waiting up to 2 s (100 × 20 ms) for it
                        // to hide keeps the next call from finding it again.
                        EventQueue.invokeAndWait(() -> pane.setValue(JOptionPane.OK_OPTION));
                        for (int j = 0; j < 100 && w.isShowing(); j++)
                            Thread.sleep(20);
                        return message;
                    }
                }
            }
            Thread.sleep(50);
        }
        return null;
    }
}
