/*
 * Reads, checks and writes one product's registration as two files in the user's home directory: a
 * tab-separated text file and a binary key file. From these it decides which dialog page to show,
 * or whether to report straight to the callback. Each load reads both files into LicenseState
 * records and compares them, and activate is called when they disagree or one is bad. Both files
 * carry a time seed modulo 67 in their modification times, which the readers recover and compare
 * with the seed inside the key. checkRegistration and ensureFull re-post themselves to the Swing
 * event thread, and all file lookups share one cache of File objects.
 */
package license;

import java.awt.EventQueue;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.DateFormat;

import javax.swing.JOptionPane;

/**
 * The RegistrationManager class provides static methods to control
 * the registration of a single product by a single user.
 * It stores product registration details in the user's home
 * directory.
 */

public class RegistrationManager {

    // time of last check to see whether to remind the user about evaluation end
    static int lastCheckTime;

    static {
        DateFormat.getDateTimeInstance();
    }

    /**
     * Every member is static, so no instance is ever made.
     */
    private RegistrationManager() {
    }

    /**
     * Return the registration record for a product, read from the registration files
     * in the home directory.
     * If checkReminder is true then the evaluation period is checked as well.
     */

    private static synchronized LicenseState loadRegistration(int product, int productVersion, boolean checkReminder) {
        // Both files are named from product and version, so the range must hold before either is
        // read.
        checkRange(product, productVersion);
        LicenseState r1, r2;
        r1 = readRegFile(product, productVersion);
        r2 = readNfaFile(product, productVersion);
        // The text record is activated with the binary record when either is state 1, when exactly
        // one is state 0, or when the text key is present and differs from the binary key. A state
        // 3 record is activated with itself, and so is one whose reminder check reports the trial
        // over.
        if (r1.state == 1 || r2.state == 1 || r1.state == 0 && r2.state != 0 || r1.state != 0 && r2.state == 0 || r1.key != null && !r1.key.equals(r2.key))
            r1.activate(r2);
        else if (r1.state == 3)
            r1.activate(r1);
        else if (checkReminder) {
            if (!checkRemind(r1))
                r1.activate(r1);
        }
        // The text-file record is the result in every branch; the binary record is only used for
        // comparison and activation.
        return r1;
    }

    //-------------------------------

    private static String getErrorMessage(Throwable e) {
        // Builds the text for error dialogs: the exception message, or empty, then ": " and the
        // cause's message if it has one; "read failed" caused by "denied" gives "read failed:
        // denied".
        String s = e.getMessage();
        if (s == null)
            s = "";
        Throwable t = e.getCause();
        if (t != null && t.getMessage() != null) {
            s += ": " + t.getMessage();
        }
        return s;
    }

    //-------------------------------

    private static boolean checkRemind(LicenseState r) {
        // True means the caller may go on; false means the trial has run out or the timer could
        // not be handled.
        if (r.state != 2)
            return true; // not in the evaluation period
        // Keys with an extension skip the timer entirely.
        if (r.key.hasExtension())
            return true;
        // Seconds since the epoch, kept in the shared static field.
        lastCheckTime = (int) (System.currentTimeMillis() / 1000L);
        // One more day than licenseType, in seconds; licenseType 29 gives 30 * 86400 = 2592000.
        int regTime = (r.key.licenseType + 1) * 24 * 60 * 60;
        try {
            TrialTimer.load();
            int now = lastCheckTime;
            // A stored last start later than the clock is used as now; otherwise the stored start
            // is moved forward to the clock.
            if (TrialTimer.lastStart > now)
                now = TrialTimer.lastStart;
            else
                TrialTimer.lastStart = now;
            if (regTime - now < TrialTimer.remaining)
                TrialTimer.remaining = regTime - now;
            TrialTimer.save();
            TrialTimer.stop();
            // No time left ends the evaluation.
            if (TrialTimer.remaining <= 0)
                return false;
            try {
                // Each call that gets this far registers one more hook running ShutdownSaveTask.
                Runtime.getRuntime().addShutdownHook(new Thread(new ShutdownSaveTask()));
            } catch (IllegalStateException e) {
                // JVM shutdown already underway - cannot add shutdown "saver" task
            }
            return true;
        } catch (Exception e) {
            // Any failure in the timer counts as an expired trial.
            return false;
        }
    }

    //-------------------------------

    private static synchronized LicenseState readRegFile(int prodCode, int prodVer) {
        // read file
        LicenseState r = new LicenseState(prodCode, prodVer);
        // With no file the record keeps whatever state the constructor gives it.
        File f = getRegFile(prodCode, prodVer);
        if (!f.exists())
            return r;
        String[] cols;
        BufferedReader reader = null;
        try {
            // The modification time in seconds modulo 67 recovers the seed written by
            // writeRegFile; the seeds one hour either side let a key still match after a one-hour
            // shift of the clock.
            long mod = f.lastModified() / 1000L;
            r.timeSeed = (int) (mod % 67L);
            r.timeSeedA = (int) ((mod - 3600L) % 67L); // one hour in past
            r.timeSeedB = (int) ((mod + 3600L) % 67L); // one hour in future
            reader = new BufferedReader(new FileReader(f));
            // Only the first line with at least three columns is used; the loop breaks after it in
            // every branch.
            while (true) {
                String s = reader.readLine();
                // End of file without a usable line counts as state 1.
                if (s == null) {
                    // no usable registration line
                    r.state = 1;
                    break;
                }
                if (s.equals("") || s.charAt(0) == '#')
                    continue; // ignore blank lines and comment lines
                // split string at tabs
                int nc = 1;
                int p;
                // Tabs are counted to size the array and then cut at; "K\tU\tO" gives three
                // columns, and a trailing tab gives an empty last column.
                for (p = 0; p < s.length(); p++)
                    if (s.charAt(p) == '\t')
                        nc++;
                cols = new String[nc];
                int q = 0;
                int c = 0;
                for (int p2 = 0; p2 < s.length(); p2++) {
                    if (s.charAt(p2) == '\t') {
                        cols[c++] = s.substring(q, p2);
                        q = p2 + 1;
                    }
                }
                cols[c] = s.substring(q);
                // Lines with fewer than three columns are skipped and the next line is read.
                if (cols.length < 3)
                    continue;
                // An empty key column leaves key null, which sets state 0 just below.
                if (!cols[0].equals(""))
                    r.key = LicenseKey.parse(cols[0]);
                r.user = cols[1];
                r.org = cols[2];
                // Five or more columns supply mail and address; with three or four, user and org
                // are reused for them.
                if (cols.length >= 5) {
                    r.mail = cols[3];
                    r.address = cols[4];
                } else {
                    r.mail = r.user;
                    r.address = r.org;
                }
                if (r.key == null) {
                    r.state = 0;
                    break;
                }
                // State 1 when product or edition differ, when the key's user hash is not the
                // checksum of user followed by org, when needsReminder is false, or when the key's
                // seed is more than 2 away from all three file seeds.
                if (r.key.productCode != r.productCode || r.key.editionCode != r.editionCode || r.key.userHash != KeyMath.checksum(r.user + r.org)
                        || !r.key.needsReminder()
                        || Math.abs(r.key.timeSeed - r.timeSeed) > 2 && Math.abs(r.key.timeSeed - r.timeSeedA) > 2 && Math.abs(r.key.timeSeed - r.timeSeedB) > 2) {
                    r.state = 1;
                    break;
                }
                // For an accepted key, refreshStatus sets the state, and the key's own seed
                // replaces the one read from the file time.
                r.refreshStatus();
                r.timeSeed = r.key.timeSeed;
                break;
            }
        } catch (IOException e) {
            // A read failure shows the error and ends the VM with status 9.
            JOptionPane.showMessageDialog(null, "Cannot read registration file:\n"
                    + getErrorMessage(e), "Registration error", JOptionPane.ERROR_MESSAGE);
            System.exit(9);
            r.state = 1;
        } finally {
            try {
                if (reader != null)
                    reader.close();
            } catch (IOException e) {
            }
        }
        return r;
    }

    //-------------------------------

    private static synchronized LicenseState readNfaFile(int prodCode, int prodVer) {
        LicenseState r = new LicenseState(prodCode, prodVer);
        File f = getNfaFile(prodCode, prodVer);
        if (!f.exists())
            return r;
        FileInputStream in = null;
        try {
            in = new FileInputStream(f);
            // Only a single read of at most 100 bytes is taken as the key.
            byte[] buf = new byte[100];
            int nr = in.read(buf);
            // An empty file reads -1 and counts as state 1.
            if (nr < 0) {
                r.state = 1;
                return r;
            }
            // Here the time is in minutes, so the seed and the plus or minus 60 minute seeds must
            // equal the key's seed exactly, unlike the tolerance of 2 used for the text file.
            long mod = f.lastModified() / 60000L;
            r.timeSeed = (int) (mod % 67L);
            r.timeSeedA = (int) ((mod + 60L) % 67L); // one hour in future
            r.timeSeedB = (int) ((mod - 60L) % 67L); // one hour in past
            byte[] bKey = new byte[nr];
            for (int i = 0; i < nr; i++)
                bKey[i] = buf[i];
            r.key = LicenseKey.fromBytes(bKey);
            // The binary file holds no names, so every text field is empty.
            r.user = r.org = r.mail = r.address = "";
            if (r.key == null)
                r.state = 0;
            else if (r.key.productCode != r.productCode || r.key.editionCode != r.editionCode || !r.key.needsReminder())
                r.state = 1;
            else if (r.key.timeSeed == r.timeSeed || r.key.timeSeed == r.timeSeedA || r.key.timeSeed == r.timeSeedB) {
                r.refreshStatus();
                r.timeSeed = r.key.timeSeed;
            } else
                r.state = 1;
        } catch (IOException e) {
            // On a read error the record becomes state 1; the finally block closes the stream as
            // well.
            try {
                if (in != null)
                    in.close();
            } catch (IOException e1) {
            }
            r.state = 1;
            return r;
        } finally {
            try {
                if (in != null)
                    in.close();
            } catch (IOException e) {
            }
        }
        return r;
    }

    //-------------------------------

    static synchronized void saveRegistration(LicenseState r) {
        // The text file is written first, and a failure there ends the VM before the binary file
        // is written.
        RegistrationManager.writeRegFile(r);
        RegistrationManager.writeNfaFile(r);
    }

    //-------------------------------

    private static synchronized void writeNfaFile(LicenseState r) {
        // A record without a key writes no binary file.
        if (r.key == null)
            return;
        FileOutputStream os = null;
        try {
            long modTime;
            File f = getNfaFile(r.productCode, r.editionCode);
            // An existing file keeps its time as the base; a new file starts from a fixed amount
            // before the current time.
            if (f.exists())
                modTime = f.lastModified();
            else
                modTime = System.currentTimeMillis() - 8665980000L;
            // encode the time seed in the file's modification time (in minutes)
            long block = modTime / 4020000L;
            // Rounds down to a 67-minute block, since 4020000 ms is 67 minutes, and adds the seed
            // in minutes plus 17 seconds. Block 10 with seed 5 gives minute 675, and 675 % 67 = 5,
            // which readNfaFile reads back.
            modTime = ((block * 67L + r.timeSeed) * 60L + 17L) * 1000L;
            os = new FileOutputStream(f);
            os.write(r.key.toBytes());
            os.close();
            // The time is set after close so that no later write changes it.
            f.setLastModified(modTime);
        } catch (IOException e) {
        } finally {
            try {
                if (os != null)
                    os.close();
            } catch (IOException e) {
            }
        }
    }

    //-------------------------------

    private static synchronized void writeRegFile(LicenseState r) {
        try {
            File f = getRegFile(r.productCode, r.editionCode);
            PrintWriter wr = new PrintWriter(new FileOutputStream(f));
            // One line of five tab-separated columns, with an empty key column when there is no
            // key, in the layout readRegFile parses.
            wr.println((r.key == null ? "" : r.key.encode()) + "\t" + r.user + "\t" + r.org + "\t" + r.mail + "\t" + r.address);
            wr.close();
            // encode the time seed in the file's modification time (in seconds)
            long mod = f.lastModified();
            // Rounds the time down to a multiple of 67 s and adds the seed in seconds; 140000 ms
            // becomes 134000 + 5000 = 139000 for seed 5, and 139 % 67 = 5.
            mod -= mod % 67000L;
            f.setLastModified(mod + r.timeSeed * 1000L);
        } catch (IOException e) {
            // A write failure shows the error and ends the VM with status 9.
            JOptionPane.showMessageDialog(null, "Cannot write registration file:\n"
                    + getErrorMessage(e), "Registration error", JOptionPane.ERROR_MESSAGE);
            System.exit(9);
        }
    }

    //-------------------------------

    private static LicenseState findFullRegistration(int product, int version) {
        // Searches earlier versions from version-1 down to 1 without the reminder check and
        // returns the first full (state 4) record; version 1, or no full record, gives null.
        for (int v = version - 1; v > 0; v--) {
            LicenseState rOld = loadRegistration(product, v, false);
            if (rOld.state == 4)
                return rOld;
        }
        return null;
    }

    //-------------------------------

    private static void checkRange(int product, int version) {
        // Products 1..49 and versions 1..9 keep product + (version-1) * 50 distinct for each pair,
        // and that number names both files.
        if (product <= 0 || product >= 50)
            throw new IllegalArgumentException("product " + product + " out of range 1.." + 49);
        if (version <= 0 || version >= 10)
            throw new IllegalArgumentException("productVersion " + version + " out of range 1.." + 9);
    }

    //-------------------------------

    /**
     * Check that the product is properly registered, showing a dialog to
     * enter registration information if necessary.
     * Calls callback.onResult with arg true if the user has a full
     * registration, or false if still in the evaluation
     * period.  Exits with the VM if the evaluation period has expired
     * and the user does not enter suitable registration details.
     */
    public static void checkRegistration(int product, int productVersion, String productName, RegistrationCallback callback) {
        checkRange(product, productVersion);
        // Off the event thread the check is queued and this call returns at once; the callback
        // runs later.
        if (!EventQueue.isDispatchThread()) {
            EventQueue.invokeLater(new CheckAndShowTask(product, productVersion, productName, callback));
            return;
        }
        assert (EventQueue.isDispatchThread());
        try {
            // The timer must be initialised before loadRegistration runs the reminder check; a
            // missing file ends the VM.
            TrialTimer.init();
        } catch (FileNotFoundException e) {
            JOptionPane.showMessageDialog(null, e.getMessage(), "File not found", JOptionPane.ERROR_MESSAGE);
            System.exit(9);
        }
        LicenseState r = loadRegistration(product, productVersion, true);
        LicenseState older = findFullRegistration(product, productVersion);
        RegistrationDialog d = new RegistrationDialog(productName, r, older, callback);
        // State 0 shows eval1, state 2 shows remind, states 3 and 5 show full1, state 4 reports
        // true with no dialog, and any other state ends the VM.
        switch (r.state) {
            case 0: {
                // no registration key yet
                d.showPage("eval1");
                break;
            }
            case 2: {
                // evaluation period
                d.showPage("remind");
                break;
            }
            case 3:
            case 5: {
                d.showPage("full1");
                break;
            }
            case 4: {
                // full licence
                callback.onResult(true);
                break;
            }
            default: {
                System.exit(9); // do not know how to handle this case
            }
        }
    }

    //-------------------------------

    /**
     * Check whether a full registration is present.
     * Calls callback.onResult with arg true if the user has a full
     * registration, or false if still in the evaluation
     * period.  Exits with the VM if the evaluation period has expired
     * and the user does not enter suitable registration details.
     */
    public static void ensureFull(int product, int productVersion, String productName, RegistrationCallback callback) {
        checkRange(product, productVersion);
        if (!EventQueue.isDispatchThread()) {
            EventQueue.invokeLater(new CheckFullTask(product, productVersion, productName, callback));
            return;
        }
        assert (EventQueue.isDispatchThread());
        // Unlike checkRegistration, the timer is not initialised here before the reminder check.
        LicenseState r = loadRegistration(product, productVersion, true);
        // A full licence reports true at once; only an evaluation record goes on to the full1
        // page, and any other state ends the VM.
        if (r.state == 4) {
            callback.onResult(true);
            return;
        }
        if (r.state != 2)
            System.exit(9); // do not know how to handle this case
        LicenseState older = findFullRegistration(product, productVersion);
        RegistrationDialog d = new RegistrationDialog(productName, r, older, callback);
        d.showPage("full1");
    }

    //-------------------------------

    public static String[] getDetails(int product, int productVersion) {
        // Runs on the calling thread; it is not posted to the event queue.
        checkRange(product, productVersion);
        LicenseState r = loadRegistration(product, productVersion, true);
        LicenseKey key = r.key;
        if (r.state != 2 && r.state != 4)
            System.exit(9); // do not know how to handle this case
        // An evaluation gets a sixth line for its expiry; a full licence has five.
        String[] details = new String[r.state == 2 ? 6 : 5];
        int p = 0;
        details[p++] = "Registration details:";
        details[p++] = "   Licence type: " + (r.state == 4 ? "Full" : "Evaluation");
        details[p++] = "   Reference: " + key.stamp;
        details[p++] = "   User: " + r.user;
        details[p++] = "   Company: " + r.org;
        if (r.state == 2) {
            // One day or less left reads "today"; 3 days reads "in 3 days".
            details[p++] = "Registration will expire " + (key.daysRemaining() <= 1 ? "today" : "in " + key.daysRemaining() + " days");
        }
        assert (p == details.length);
        return details;
    }

    //-------------------------------

    private static int cachedProduct = 0;
    private static int cachedVersion = -1;
    private static File cachedRegFile = null;

    private static synchronized File getRegFile(int product, int version) {
        // Both cached files are dropped together whenever the product or version differs from the
        // cached pair.
        if (product != cachedProduct || version != cachedVersion) {
            cachedRegFile = null;
            cachedNfaFile = null;
        }
        if (cachedRegFile == null) {
            File home = new File(System.getProperty("user.home"));
            // An unwritable home directory ends the VM with status 9.
            if (!home.canWrite()) {
                JOptionPane.showMessageDialog(null, "Cannot register or check registration." + "\nYou do not have permission to write to" + "\nthe directory " + home, "Error",
                        JOptionPane.ERROR_MESSAGE);
                System.exit(9);
            }
            // For example, product 3 version 2 gives ".norrotec53.reg".
            cachedRegFile = new File(home, ".norrotec" + (product + (version - 1) * 50) + ".reg");
        }
        return cachedRegFile;
    }

    //-------------------------------

    private static File cachedNfaFile = null;

    private static synchronized File getNfaFile(int product, int version) {
        assert (product != 0);
        if (product != cachedProduct || version != cachedVersion) {
            cachedRegFile = null;
            cachedNfaFile = null;
        }
        if (cachedNfaFile == null) {

            File home = new File(System.getProperty("user.home"));
            if (!home.canWrite()) {
                JOptionPane.showMessageDialog(null, "Cannot register or check registration." + "\nYou do not have permission to write to" + "\nthe directory " + home, "Error",
                        JOptionPane.ERROR_MESSAGE);
                System.exit(9);
            }

            // Windows gets a visible ".dat" name, other systems a dot-file; product 3 version 2
            // gives 21973 + 53 * 309 = 38350, so "Nfa38350.dat" or ".nfa38350".
            String os = System.getProperty("os.name");
            if (os.indexOf("Windows") != -1)
                cachedNfaFile = new File(home, "Nfa" + (21973 + (product + (version - 1) * 50) * 309) + "." + "dat");
            else
                cachedNfaFile = new File(home, ".nfa" + (21973 + (product + (version - 1) * 50) * 309));

        }
        return cachedNfaFile;
    }

    //-------------------------------

}
