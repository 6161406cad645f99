package app.modbus;

/**
 * Operating mode: master, slave or monitor.
 */
public enum OperatingMode {
    /**
     * Constant names are lower case, so name() and valueOf use exactly these strings.
     */
    master, slave, monitor
}
