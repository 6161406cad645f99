package app.modbus;

import java.io.IOException;
import java.util.EnumMap;
import java.util.concurrent.ExecutorService;

import javax.swing.Action;

import help.ui.StatusReporter;
import transport.Connection;
import modbus.TrafficTrace;
import modbus.AsciiFramer;
import modbus.ModbusFramer;
import modbus.ModbusException;
import modbus.ModbusSlave;
import modbus.RegisterAccessor;
import modbus.MasterRegisterFunctions;
import modbus.RetryingTransactor;
import modbus.RtuFramer;
import modbus.SlaveResponder;
import modbus.TcpFramer;

//************************************************************************
// Public Classes
//************************************************************************

/**
 * A Modbus backend.  This class builds on the Modbus protocol
 * implementation and the IO classes.
 */
public class ConnectionManager
{

    /** True if polling is currently running */
    volatile boolean running = false;

    /** Auto-retry flag, reported in the status */
    boolean autoRetry = true;

    /** Dispatches the status flags to the registered listeners */
    private EventDispatcher queue = new EventDispatcher();

    /** Register lookup passed to the transport - set by setListener */
    TrafficTrace listener;

    /** Second register lookup */
    private TrafficTrace backupListener;

    /** Set at construction */
    final ConfigHost context;
    final Device config;
    final LinkSettings primarySettings;
    final LinkSettings secondarySettings;
    
    /** Handles exceptions thrown by the background threads */
    Thread.UncaughtExceptionHandler exceptionHandler;

    /** Has one entry for each available {@link OperatingMode} */
    private EnumMap modes;

    /** One of the elements of {@link #modes} */
    Task currentMode;

    /** Used to execute control-thread tasks */
    final ExecutorService controlExecutor;

    /** Used to execute blocking I/O tasks */
    volatile ExecutorService ioExecutor;

    /** Controls access to the Modbus lines - null if not open */
    volatile RetryingTransactor transport;

    /** The slave used in slave mode - null when not set up */
    volatile ModbusSlave primaryProtocol;

    /** Responds to requests in slave mode - null when not set up */
    volatile SlaveResponder sender;

    /** Packet codec for the secondary connection - null when not open */
    volatile ModbusFramer secondaryCodec;

    /** Packet codec for the primary connection - null when not set up */
    volatile ModbusFramer primaryCodec;

    /** Last reported response time, in microseconds */
    private volatile long lastResponseTime = 0;

    //********************************************************************
    // Public Methods
    //********************************************************************

    /**
     * Adds a listener which gets the status flags. It is called at once
     * with the current values.
     *
     * @param listener the status listener
     * @see #queue
     */
    public final synchronized void enqueue(ResultListener listener) {
        // The listener is added first, then only this listener is given the current flags at once;
        // later changes reach it through postStatus.
        queue.addListener(listener);
        FlagSet status =
            new FlagSet(running, autoRetry, currentMode.isFinished(),
                    currentMode.isRunning());
        listener.statusChanged(status);
    }

    /**
     * Notifies all listeners of the current status.
     */
    final void postStatus() {
        // currentMode must already be set; the constructor sets it to master mode before the first
        // call.
        FlagSet status =
            new FlagSet(running, autoRetry, currentMode.isFinished(),
                    currentMode.isRunning());
        queue.notifyListeners(status);
    }

    /**
     * Constructor.  Initialises the backend with the given settings.
     *
     * @param context the configuration host
     * @param device the device holding the settings
     * @param masterOnly true if only master mode is available
     * @param handler handles exceptions thrown by the background
     *            threads
     */
    public ConnectionManager(ConfigHost context, Device device,
    		boolean masterOnly, Thread.UncaughtExceptionHandler handler) {
        this.context = context;
    	this.config = device;
        exceptionHandler = handler;
        listener = null;
        backupListener = null;

        /* extract the various settings */
        primarySettings = device.getPrimarySettings();
        secondarySettings = device.getSecondarySettings();
        /* Shut down the threads before JVM exit */
        try {
            /* might not have privilege to add shutdown hook */
            Runnable runnable = new ConnectionShutdownHook(this);
            // Failure to add the hook is ignored: IllegalStateException when the JVM is already
            // shutting down, SecurityException when not permitted.
            Thread hook = new Thread(runnable, "Backend-Shutdown");
            Runtime.getRuntime().addShutdownHook(hook);
        } catch (IllegalStateException | SecurityException e) {
            ;
        }

        controlExecutor =
            uk.co.norrotec.util.ThreadPools.createExecutor("Backend-Control", handler);

        /* Set when a connection or mode is started */
        ioExecutor = null;
        transport = null;
        primaryProtocol = null;
        sender = null;
        secondaryCodec = null;
        primaryCodec = null;
        /*
         * Master mode is always available; slave and monitor modes
         * only if not master-only
         */
        modes = new EnumMap(OperatingMode.class);
        // Master mode is always present, so currentMode is never null after construction.
        modes.put(OperatingMode.master, new MasterModeTask(this));
        if (!masterOnly) {
            modes.put(OperatingMode.slave, new SlaveModeTask(this));
            modes.put(OperatingMode.monitor, new MonitorModeTask(this));
        }
        // Starts in master mode, which must be set before postStatus reads currentMode.
        currentMode = (Task)modes.get(OperatingMode.master);
        postStatus();
    	uk.co.norrotec.util.Variable key;
    	key = config.getSettings().getSlaveId();
    	// Each watched setting gets its own change listener bound to this manager.
    	key.addListener(new SlaveIdChangeListener(this, key));
    	key = config.getSettings().getMaxPdu();
    	key.addListener(new ConnectionMaxPduListener(this, key));
    	key = config.getSettings().getEnforceCountLimits();
    	key.addListener(new ConnectionEnforceCountListener(this, key));
    	key = config.getSettings().getStrictChecking();
    	key.addListener(new StrictCheckingListener(this, key));
    	key = config.getSettings().getAllowLongMessages();
    	key.addListener(new ConnectionLongMessagesListener(this, key));
    	key = config.getSettings().getRetries();
    	key.addListener(new RetriesListener(this, key));
    	key = config.getSettings().getReplyTimeout();
    	key.addListener(new ReplyTimeoutListener(this, key));
    	key = config.getSettings().getResponseDelay();
    	// The response delay setting may be absent; then no listener is registered for it.
    	if (key != null) {
    		key.addListener(new ConnectionResponseDelayListener(this, key));
    	}
    }

    /**
     * Sets the register lookup passed to the transport.
     *
     * @param listener the register lookup
     */
    public final void setListener(TrafficTrace listener) {
        this.listener = listener;
    }

    /**
     * Posts a request to the control thread to start polling.
     */
    public final void startPolling() {
        controlExecutor.execute(new BackendOpenTask(this));
    }

    /**
     * Posts a request to the control thread to stop.
     */
    public final void stop() {
        controlExecutor.execute(new ShutdownTask(this));
    }

    /**
     * Stops and closes the connection, then ends the control thread; waits
     * at most 10 seconds.  Called before the program exits.
     */
    public final void shutdown() {
        stop();
        controlExecutor.shutdown();
        try {
            controlExecutor.awaitTermination(10, java.util.concurrent.TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    //********************************************************************
    // Package Methods
    //********************************************************************

    /**
     * Creates a packet codec according to the given connection settings.
     *
     * @param settings the connection settings
     * @return the codec
     */
    private ModbusFramer createCodec(LinkSettings settings) {
        ModbusFramer codec;
        String tag = settings.getPacketTag();

        // The packet tag must be "tcp", "rtu" or "ascii"; any other value throws
        // IllegalStateException.
        if (tag.equals("tcp")) {
            codec = new TcpFramer();
        }
        else if (tag.equals("rtu")) {
            codec = new RtuFramer();
        }
        else if (tag.equals("ascii")) {
            codec = new AsciiFramer();
        }
        else {
            throw new IllegalStateException("Bad packet type: " + tag);
        }

        SlaveSettings slaveSettings = config.getSettings();
        // Size limits come from the shared slave settings; only the inter-byte timeout comes from
        // the connection's own settings.
        codec.setMaxPduSize((Integer)slaveSettings.getMaxPdu().getValue());
        codec.setAllowLongMessages((Boolean)
                slaveSettings.getAllowLongMessages().getValue());
        codec.setInterByteTimeout(settings.getEomTimeout());

        return codec;
    }

    /**
     * Reports the I/O transport
     *
     * @return the transport, or null if not open
     */
    public final RetryingTransactor getTransport() {
        return transport;
    }

    /**
     * Reports the I/O transport (the name the command pages use).
     *
     * @return the transport, or null if not open
     */
    public final RetryingTransactor getTransactor() {
        return transport;
    }

    /**
     * Reports the I/O transport (the name the command pages use).
     *
     * @return the transport, or null if not open
     */
    public final RetryingTransactor getClient() {
        return transport;
    }

    /**
     * Runs the given job on the I/O executor, if polling is running.
     *
     * @param request the request to run
     */
    public final void execute(Worker request) {
        dispatchRequest(request);
    }

    /**
     * Stops the connection after an I/O error; Run connects again.
     */
    public final void reset() {
        stop();
    }

    /**
     * Runs the given job on the I/O executor, if polling is running.
     *
     * @param request the request to run
     */
    public final void dispatchRequest(Worker request) {
        // Requests are dropped silently while polling is not running.
        if (!running) {
            return;
        }
        ioExecutor.execute(new BackgroundRunner(this, request));
    }

    /**
     * Formats the given time in microseconds, using &micro;S or mS as
     * appropriate
     *
     * @param time the time in &micro;S
     * @return the formatted time
     */
    public static String formatResponseTime(long time) {
        // Below 1000 the time is shown in microseconds, otherwise in milliseconds to two places:
        // 999 gives "999µS", 1500 gives "1.50mS".
        if (time < 1000) {
            return time + "\u00B5S";
        }
        return String.format("%.2fmS", (time / 1000.0));
    }

    /**
     * Reads or writes all registers of {@link #config} over the
     * network, then reports the response time if it has changed.
     *
     * @return false if polling is to stop after an error
     * @throws InterruptedException if thread is interrupted or the
     *             connection is closed
     */
    final boolean readRegisters()
        throws InterruptedException {
        StatusReporter log = context.getMessages();
        // The volatile field is read once, so a concurrent close cannot set it to null partway
        // through the scan.
        RetryingTransactor transport = this.transport;
        if (transport == null) {
            // A closed connection is logged and then treated as an interruption.
            log.showError("I100", "Connection closed", new Action[0]);
            throw new InterruptedException();
        }

        SlaveSettings settings = config.getSettings();
        int slaveId = (Integer)settings.getSlaveId().getValue();
        int maxPdu = (Integer)settings.getMaxPdu().getValue();
        boolean enforceLimits = (Boolean)settings.getEnforceCountLimits().getValue();
        boolean strictChecking =
            (Boolean)settings.getStrictChecking().getValue();
        boolean allowLong = (Boolean)settings.getAllowLongMessages().getValue();

        RegisterAccessor registers = config.getRegisters();
        MasterRegisterFunctions scan = new MasterRegisterFunctions(registers, transport, slaveId, maxPdu,
                enforceLimits, strictChecking, allowLong);
        int[] addresses = registers.getAddresses();
        boolean ok = true;
        // i advances by count, not by one, so array entries covered by a multi-register request
        // are skipped: count 3 at i = 0 moves on to i = 3. count must be at least 1 or the loop
        // would not advance.
        for (int i = 0; i < addresses.length; ) {
            // Checked once per request; Thread.interrupted also clears the thread's interrupt
            // flag.
            if (Thread.interrupted()) {
                throw new InterruptedException();
            }
            int address = addresses[i];
            int count;
            if ((Boolean)settings.getSingleValue().getValue()) {
                count = 1;
            }
            else {
                count = registers.countFittingRegisters(address, maxPdu, enforceLimits, allowLong);
            }
            boolean write = false;
            try {
				// write is set inside the try, so the catch can label the failure as a read or a
				// write.
				write = registers.isEnabled(address);
				if (write) {
				    scan.write(address, count);
				}
				else {
				    scan.read(address, count);
				}

			} catch (ModbusException e) {
				String message = e.getMessage();
				/* 11: gateway target device failed to respond */
				if (!e.isRecoverable() && e.getExceptionCode() == 11) {
					message = e.getDetail();
				}
				String action = write ? "Write" : "Read";
				String location = action + " register " + address;
				// For example "Read register 100 (4 values)" when four values were requested
				// together.
				if (count > 1) {
					location += " (" + count + " values)";
				}
				message = location + "\n" + message;
				log.showError(e.getCode(), message, log.getActions());
				/* 10: gateway path unavailable */
				if (!(Boolean)settings.getContinuePolling().getValue() || ! e.isRecoverable() ||
						e.getExceptionCode() == 10) {
					ok = false;
					break;
				}
			}

			i += count;
			int delay = (Integer)settings.getRequestDelay().getValue();
			// Pause between requests, passed to Thread.sleep in milliseconds; zero skips the
			// sleep.
			if (delay != 0) {
				Thread.sleep(delay);
			}
        }

        long time;
        // The response time is logged only when it differs from the last reported value.
        if ((time = transport.resetAndGetAverage()) != lastResponseTime) {
        	context.getMessages().showMessage("Response time: " + formatResponseTime(time),
            		new Action[0]);
            lastResponseTime = time;
        }
        return ok;
    }

    /**
     * Opens the transport on the secondary connection settings.
     *
     * @throws IOException if the connection cannot be opened
     */
    void openTransport() throws IOException {
        SlaveSettings settings = config.getSettings();
        ConnectionFactory factory = secondarySettings.getCurrentInterface();
        // The codec is created before the connection is opened; retries and reply timeout are
        // applied after the transport is built.
        secondaryCodec = createCodec(secondarySettings);
        Connection connection = factory.open(context.getMessages());
        transport = new RetryingTransactor(connection, secondaryCodec, listener,
                secondarySettings.isAlwaysRespond(), context.getMessages());
        transport.setMaxRetries((Integer)settings.getRetries().getValue());
        transport.setTimeout((Integer)settings.getReplyTimeout().getValue());
    }

    /**
     * Creates the slave and its codec on the primary connection settings.
     *
     * @param monitor passed to the slave
     */
    void createSlaveCodec(boolean monitor) {
        // The codec must exist before setCodec; slave ID and limits are copied from the current
        // settings.
        primaryCodec = createCodec(primarySettings);
        primaryProtocol = new ModbusSlave(config.getRegisters(), 1, monitor);
        primaryProtocol.setDiagnosticSink(primaryCodec);
        SlaveSettings settings = config.getSettings();
        primaryProtocol.setSlaveId((Integer)settings.getSlaveId().getValue());
        primaryProtocol.setMaxPduLength((Integer)settings.getMaxPdu().getValue());
        primaryProtocol.setEnforceCountLimit((Boolean)settings.getEnforceCountLimits().getValue());
        primaryProtocol.setStrictChecks((Boolean)settings.getStrictChecking().getValue());
        primaryProtocol.setVariableLength((Boolean)settings.getAllowLongMessages().getValue());
    }

}
