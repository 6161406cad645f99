package app.modbus;

/** Result of comparison between expected and actual data. */
enum CompareResult {
    
    /** Equal. */
    NONE,

    /** Data missing. */
    MISSING,

    /** Extra data received. */
    EXTRA,

    /** Different data. */
    WRONG;
}
