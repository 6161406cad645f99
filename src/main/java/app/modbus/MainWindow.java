package app.modbus;

import java.awt.Container;
import java.awt.Image;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.lang.reflect.Method;
import java.net.URL;

import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import help.ui.AppFrame;
import help.ui.ExternalHelpViewer;
import help.ui.FileChooser;
import help.ui.HelpManager;
import help.ui.HelpBrowser;
import help.ui.MenuText;
import help.ui.PageGroup;
import help.ui.PageNode;
import help.ui.PageTree;
import help.ui.StatusPanel;
import help.ui.ThreadExceptionHandler;
import modbus.TrafficTrace;

/**
 * Main application window
 * 
 */
public final class MainWindow implements ConfigHost {
    final Product app;

    /**
     * Flag set when the program is registered
     */
    boolean registered = false;

    boolean busy = false;

    boolean started = false;

    /**
     * Flag set by the -auto option: start running after start-up
     */
    boolean autoStart = false;

    /**
     * Application window
     */
    AppFrame frame;

    /**
     * Configuration file manager
     */
    ConfigFileManager fileManager;

    /**
     * File chooser
     */
    FileChooser fileChooser;

    /**
     * Status / message panel
     */
    StatusPanel statusPanel;

    /**
     * Application icon
     */
    Image icon;

    /**
     * Tree of settings pages
     */
    PageTree pageTree;

    /**
     * Command table view
     */
    CommandTableView registerTable;

    /**
     * Exit program command
     */
    Action exitAction;

    /**
     * Run command
     */
    Action runAction;

    /**
     * Run button
     */
    JToggleButton runButton;

    /**
     * Run menu item
     */
    JCheckBoxMenuItem runMenuItem;

    /**
     * Start / stop tracing command
     */
    Action traceAction;

    /**
     * Start / stop raw tracing command
     */
    Action rawTraceAction;

    /**
     * Load configuration command
     */
    Action loadAction;

    /**
     * Save configuration command
     */
    Action saveAction;

    /**
     * Save trace command
     */
    Action saveTraceAction;

    /**
     * View menu
     */
    JMenu viewMenu;

    /**
     * Show trace window command
     */
    Action traceWindowAction;

    /**
     * Device configuration
     */
    Device device;

    /**
     * Trace enable setting
     */
    uk.co.norrotec.util.Variable traceModel;

    /**
     * Raw trace enable setting
     */
    uk.co.norrotec.util.Variable rawTraceModel;

    /**
     * Trace window object
     */
    TraceView traceView;

    /**
     * Trace of Modbus traffic, shown in the trace window
     */
    TrafficTrace trafficTrace;

    /**
     * Help manager
     */
    HelpManager helpManager;

    /**
     * Connection handler
     */
    ConnectionManager connection;

    /**
     * Error reporter
     */
    uk.co.norrotec.util.Reporter errorHandler;

    /**
     * Thread exception handler
     */
    Thread.UncaughtExceptionHandler exceptionHandler;

    /**
     * Current state flags
     */
    FlagSet state;

    /**
     * Event dispatcher
     */
    EventDispatcher dispatcher;

    /**
     * Register menu item
     */
    JMenuItem registerMenuItem;

    /**
     * Constructor
     * 
     * @param product
     *            product information
     */
    public MainWindow(Product product) {
        // Initial state flags; running is false, so the run controls start unselected.
        this.state =
            new FlagSet(false, true, true, false);

        this.dispatcher =
            new EventDispatcher();

        this.app = product;
    }

    /**
     * Register a status listener; it is told the current state at once
     * 
     * @param l     result listener to add
     */
    public void addStatusListener(ResultListener l) {
        this.dispatcher
            .addListener(l);

        // A new listener is told the current state at once rather than waiting for the next
        // change.
        l
            .statusChanged(this.state);
    }

    /**
     * Return the running state flag: true while the connection is running
     * 
     * @return     true or false
     */
    public boolean isRunning() {
        return this.state.running;
    }

    /**
     * Return the sendsRequests state flag: true when the current mode sends requests to a slave
     * 
     * @return     true or false
     */
    public boolean modeSendsRequests() {
        return this.state.sendsRequests;
    }

    /**
     * Return the main window object
     * 
     * @return     the main window object
     */
    public AppFrame getDialogOwner() {
        return this.frame;
    }

    /**
     * Access the product information
     * 
     * @return    product information
     */
    public Product getAppInfo() {
        return this.app;
    }

    /**
     * Access the help manager object
     * 
     * @return     help manager object
     */
    public HelpManager getHelpManager() {
        return this.helpManager;
    }

    /**
     * Access an action
     * 
     * @param n      action name
     * @return       action object
     */
    public Action getAction(String n) {
        return this.helpManager
            .getAction(n);
    }

    /**
     * Access the message panel
     * 
     * @return     message panel object
     */
    public StatusPanel getMessages() {
        return this.statusPanel;
    }

    /**
     * Show the settings page with the given name
     * 
     * @param pageName      page name
     */
    public void showPage(String pageName) {
        this.pageTree
            .showPage(pageName);
    }

    /**
     * Ask for a file and save the trace to it
     */
    public void saveTrace() {
        File file;

        // Sets the help context for messages shown while saving.
        this.statusPanel
            .setContext("2");

        file =
            this.fileChooser
                .chooseSaveFile(this.app
                    .getName()
                    + ": Save Trace",
                    "Save",
                    "Save trace to selected file");

        // A null file means the chooser was cancelled; nothing is saved then.
        if (file != null) {
            this.statusPanel
                .clear();

            this.statusPanel
                .showMessage("Saving trace ...", new Action[0]);

            saveTrace(file);
        }

    }

    /**
     * Save the trace to a file
     * 
     * @param f     file to receive trace
     * @return      true or false
     */
    private boolean saveTrace(File f) {
        BufferedWriter out;
        boolean saved;

        saved = true;

        out = null;
        try {
            // The trace is always written as UTF-8, whatever the platform default encoding is.
            out =
                new BufferedWriter(new OutputStreamWriter(new FileOutputStream(f), "UTF-8"));

            this.traceView
                .save(out);
            // A write error from the buffer is reported here, not lost in the close below.
            out
                .flush();

            this.statusPanel
                .showMessage("Done", new Action[0]);
        }
        catch (IOException e) {
            saved = false;
            this.statusPanel
                .showError("Can't save trace\n"
                    + uk.co.norrotec.util.ExceptionUtil
                        .getMessage(e)
                    );
        }
        finally {
            // The writer is closed even on failure; a close error is dropped so it cannot hide the
            // result already reported.
            try {
                if (out != null) {
                    out
                        .close();
                }
            }
            catch (IOException e) {
                // Ignore any error on close
            }
        }

        return saved;
    }

    /**
     * Load the specified configuration files
     * 
     * @param fileNames     array of file names to load
     * @return              true or false
     */
    boolean loadFiles(String[] fileNames) {
        for (String name : fileNames) {
            // Arguments starting with '-' are options, not file names, and are skipped.
            if (name.startsWith("-")) {
                continue;
            }

            File f;

            f = new File(name);
            try {
                // Canonical paths give the file manager a stable name for the file.
                f = f
                    .getCanonicalFile();
            }
            catch (IOException e) {
                this.statusPanel
                    .showError("Can't load configuration\n"
                        + uk.co.norrotec.util.ExceptionUtil
                            .getMessage(e));

                // Loading stops at the first file that cannot be resolved or loaded; later files
                // are not tried.
                return false;
            }

            if (!this.fileManager
                .loadFile(f)) {
                return false;
            }
        }

        return true;
    }

    /**
     * Start the application in the Swing thread
     * 
     * @param arg          array of command line arguments
     */
    public void start(final String[] arg) {
        // Must be set before any window is created to have effect.
        System
            .setProperty("java.awt.Window.locationByPlatform",
                "true");

        this.errorHandler =
            new uk.co.norrotec.util.DefaultErrorReporter();

        this.exceptionHandler =
            new ThreadExceptionHandler(this.app
                .getName());

        // GUI construction runs on the event thread; the handlers above are ready before it
        // starts.
        SwingUtilities.invokeLater(new AppLauncher(this, arg));
    }

    /**
     * Update the run controls and the load command from the state flags
     */
    void updateRunControls() {
        // Run controls are only synced while running or stoppable; otherwise their selection is
        // left as is.
        if (this.state.running || this.state.writable) {
            this.runButton
                .setSelected(this.state.running);
            this.runMenuItem
                .setSelected(this.state.running);
        }

        this.runAction
            .setEnabled(this.state.running || this.state.writable);

        // Loading a configuration is allowed only while settings are writable.
        this.loadAction
            .setEnabled(this.state.writable);
    }

    /**
     * Set the look and feel
     * 
     * @param name     look and feel name, or null for the system one
     */
    void setLookAndFeel(String name) {
        try {
            String className;

            // Null and any unknown name both fall back to the system look and feel; only "default"
            // keeps the current one.
            if (name == null) {
                className = UIManager.getSystemLookAndFeelClassName();
            } else if (name.equals("metal")) {
                className = UIManager.getCrossPlatformLookAndFeelClassName();
            } else if (name.equals("system")) {
                className = UIManager.getSystemLookAndFeelClassName();
            } else if (name.equals("gtk")) {
                className = "com.sun.java.swing.plaf.gtk.GTKLookAndFeel";
            } else if (name.equals("windows")) {
                className = "com.sun.java.swing.plaf.windows.WindowsLookAndFeel";
            } else if (name.equals("nimbus")) {
                className = "javax.swing.plaf.nimbus.NimbusLookAndFeel";
            } else {
                if (name.equals("default")) {
                    // Keep the current look and feel
                    return;
                }
                className = UIManager.getSystemLookAndFeelClassName();
            }

            UIManager.setLookAndFeel(className);
        }
        catch (Exception e) {
            // Keep the current look and feel if the requested one can't be set
        }
    }

    /**
     * Create the device and take its trace settings
     */
    void createDevice() {
        this.device =
            new Device(this.app, this.errorHandler);

        // The trace models come from the device, so createDevice must run before createGui adds
        // listeners to them.
        this.traceModel =
            this.device.getTraceSettings().getTracing();

        this.rawTraceModel =
            this.device.getTraceSettings().getRawTracing();
    }

    /**
     * Create the connection handler
     */
    void createConnection() {
        this.connection =
            new ConnectionManager(this, this.device, true, this.exceptionHandler);
    }

    /**
     * Create the window with its actions, menus, tool bar and pages
     */
    void createGui() {
        ClassLoader classLoader = MainWindow.class.getClassLoader();

        this.frame =
            AppFrame.create(null);

        URL resource = classLoader.getResource("image/wings.png");

        this.icon =
            new ImageIcon(resource).getImage();

        this.frame
            .setIconImage(this.icon);

        try {
            // Use an external help viewer if the class loader provides a temporary directory
            Method method = classLoader.getClass().getMethod("getTempDir");
            File file = (File) method.invoke(classLoader);
            ExternalHelpViewer viewer = new ExternalHelpViewer(file);

            this.helpManager =
                new HelpManager(viewer);
        }
        catch (Exception e) {
            HelpBrowser helpWindow = new HelpBrowser(this.frame);

            helpWindow
                .setTitle(this.app.getName() + " - Help");

            this.helpManager =
                new HelpManager(helpWindow);
        }

        this.helpManager
            .setTroubleshootingTopic("troubleshoot#");

        this.traceView =
            new TraceView(this);

        this.trafficTrace =
            new TrafficTrace(this.traceView);

        // Needs the connection, so createConnection must run before createGui.
        this.connection
            .setListener(this.trafficTrace);

        this.exitAction = new ExitAction(this, "Exit");
        this.exitAction.putValue("ShortDescription", "Exit from program");
        this.exitAction.putValue("MnemonicKey", 88);
        // KeyStroke code 81 with modifier 2 is Ctrl+Q.
        this.exitAction.putValue("AcceleratorKey", KeyStroke.getKeyStroke(81, 2));

        this.runAction = new RunAction(this, "Run");
        this.runAction.putValue("ShortDescription", "Connect to slave");

        this.traceAction = new TraceToggleAction(this, "Trace");
        this.traceAction.putValue("ShortDescription", "Enable tracing of Modbus messages");

        this.rawTraceAction = new RawTraceAction(this, "Raw Trace");
        this.rawTraceAction.putValue("ShortDescription", "Enable raw tracing of sent and received data");

        this.loadAction = new LoadConfigAction(this, "Load Configuration...");
        this.loadAction.putValue("ShortDescription", "Load configuration from file");
        this.loadAction.putValue("MnemonicKey", 76);
        this.loadAction.putValue("AcceleratorKey", KeyStroke.getKeyStroke(76, 2));

        this.saveAction = new SaveConfigAction(this, "Save Configuration...");
        this.saveAction.putValue("ShortDescription", "Save configuration to file");
        this.saveAction.putValue("MnemonicKey", 83);
        this.saveAction.putValue("AcceleratorKey", KeyStroke.getKeyStroke(83, 2));

        this.saveTraceAction = new SaveTraceFileAction(this, "Save Trace...");
        this.saveTraceAction.putValue("ShortDescription", "Save trace to file");
        this.saveTraceAction.putValue("MnemonicKey", 84);

        this.traceWindowAction = new ShowTraceAction(this, "Trace");
        this.traceWindowAction.putValue("ShortDescription", "Display trace window");

        this.frame
            .setTitle(this.app.getName() + " - " + this.app.getVersion() + " - Examplesoft");

        Container contentPane = this.frame.getContentPane();

        JMenuBar bar = new JMenuBar();
        this.frame.setJMenuBar(bar);

        JMenu fileMenu = new JMenu("File");
        fileMenu.setMnemonic(70);
        fileMenu.add(this.loadAction);
        fileMenu.add(this.saveAction);
        fileMenu.add(this.saveTraceAction);
        fileMenu.add(this.exitAction);
        bar.add(fileMenu);

        JMenu view = new JMenu("View");
        view.setMnemonic(86);
        JMenuItem traceWindowItem = new JMenuItem(this.traceWindowAction);
        traceWindowItem.setMnemonic(84);
        view.add(traceWindowItem);
        JCheckBoxMenuItem helpOptionItem = new JCheckBoxMenuItem(MenuText.helpOption);
        helpOptionItem.setSelected(true);
        helpOptionItem.setMnemonic(76);
        // Code 112 with modifier 1 is Shift+F1.
        helpOptionItem.setAccelerator(KeyStroke.getKeyStroke(112, 1));
        helpOptionItem.setModel(new TooltipToggleModel(this));
        view.add(helpOptionItem);
        this.viewMenu = view;
        bar.add(this.viewMenu);

        JMenu actionMenu = new JMenu("Action");
        actionMenu.setMnemonic(65);
        this.runMenuItem = new JCheckBoxMenuItem(this.runAction);
        this.runMenuItem.setMnemonic(82);
        this.runMenuItem.setAccelerator(KeyStroke.getKeyStroke(82, 2));
        actionMenu.add(this.runMenuItem);
        actionMenu.addSeparator();
        JCheckBoxMenuItem traceItem = new JCheckBoxMenuItem(this.traceAction);
        this.traceModel.addListener(new TraceMenuItemSync(this, traceItem));
        traceItem.setMnemonic(84);
        traceItem.setAccelerator(KeyStroke.getKeyStroke(84, 2));
        actionMenu.add(traceItem);
        JCheckBoxMenuItem rawTraceItem = new JCheckBoxMenuItem(this.rawTraceAction);
        this.rawTraceModel.addListener(new RawTraceMenuItemSync(this, rawTraceItem));
        actionMenu.add(rawTraceItem);
        bar.add(actionMenu);

        JMenu helpMenu = new JMenu("Help");
        helpMenu.setMnemonic(72);
        ManualAction manualAction = new ManualAction(this, "Manual");
        JMenuItem manualItem = new JMenuItem(manualAction);
        manualItem.setMnemonic(77);
        helpMenu.add(manualItem);
        TroubleshootAction troubleshootingAction = new TroubleshootAction(this, "Troubleshooting");
        JMenuItem troubleshootingItem = new JMenuItem(troubleshootingAction);
        troubleshootingItem.setMnemonic(84);
        helpMenu.add(troubleshootingItem);
        FileRecordAction registerAction = new FileRecordAction(this, "Register...");
        this.registerMenuItem = new JMenuItem(registerAction);
        if (this.registered) {
            this.registerMenuItem.setEnabled(false);
        }
        this.registerMenuItem.setMnemonic(82);
        helpMenu.add(this.registerMenuItem);
        AboutAction aboutAction = new AboutAction(this, "About");
        JMenuItem aboutItem = new JMenuItem(aboutAction);
        aboutItem.setMnemonic(65);
        helpMenu.add(aboutItem);
        bar.add(helpMenu);

        JToolBar toolBar = new JToolBar();
        this.runButton = new JToggleButton(this.runAction);
        this.runButton.setFocusable(false);
        toolBar.add(this.runButton);
        JToggleButton traceButton = new JToggleButton(this.traceAction);
        traceButton.setFocusable(false);
        this.traceModel.addListener(new TraceButtonStateUpdater(this, traceButton));
        toolBar.add(traceButton);
        contentPane.add(toolBar, "North");

        // The status panel is created after the menus; actions that report errors must not run
        // before this point.
        this.statusPanel =
            new StatusPanel("main", this.helpManager);
        contentPane.add(this.statusPanel, "South");

        Action settingsHelp = this.helpManager.getAction("settings");
        this.pageTree =
            new PageTree(settingsHelp, false);
        this.pageTree
            .addListener(new RootPaneListener(this));

        PageGroup settingsGroup =
            new PageGroup("settings", "Settings",
                "<html><br>This is where you define settings to be used by " + this.app.getName() + ".<br><br><br>");
        settingsGroup
            .setHelpAction(this.helpManager.getAction("settings"));

        PageNode settingsNode = this.pageTree.addGroup(settingsGroup);
        settingsNode.addPanel(new GeneralSettingsPanel(this, this.device));
        settingsNode.addPanel(new InterfacePanel(this, false, this.device.getConnectionSettings(), null));
        settingsNode.addPanel(new BigValuesPanel(this, this.device.getBigValues(), null));

        this.registerTable =
            new CommandTableView(this, this.connection, this.device);

        PageNode registerNode = this.pageTree.addGroup(this.registerTable);
        DefineCommandPanel requestPanel = new DefineCommandPanel(this, this.connection, this.device);
        registerNode.addPanel(requestPanel);
        registerNode.addPanel(new EditCommandPanel(this, this.connection, this.device, requestPanel));
        registerNode.addPanel(new TestCommandPanel(this, this.connection, this.device));

        // The "general" page is shown first and pages stay read-only until editing is allowed.
        this.pageTree.showPage("general");
        this.pageTree.update();
        this.pageTree.setEditable(false);
        contentPane.add(this.pageTree.getComponent(), "Center");

        // 0 is DO_NOTHING_ON_CLOSE; closing is handled by the window listener so shutdown runs
        // first.
        this.frame.setDefaultCloseOperation(0);
        this.frame.addWindowListener(new ExitOnCloseListener(this));
        this.frame.pack();
        this.frame.setResizable(false);
        // Centre the window only when the platform does not choose its position.
        if (!this.frame.isLocationByPlatform()) {
            this.frame.setLocationRelativeTo(null);
        }

        // From now on errors are reported in the status panel
        this.errorHandler = this.statusPanel;

        // State listeners are added last, after every control they update exists.
        this.connection
            .enqueue(new ConnectionStateListener(this));
        this.traceModel
            .addListener(new TracingChangeHandler(this));
        this.rawTraceModel
            .addListener(new RawTraceChangeListener(this));

        this.fileChooser =
            new FileChooser(this.frame);

        this.fileManager =
            new ConfigFileManager(this.device, this.app, this);
    }
}
