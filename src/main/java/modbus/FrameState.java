package modbus;

/**
 * States of the ASCII frame reader.
 */
enum FrameState {
    start,
    inBody,
    /**
     * The carriage return of the frame end has been read.
     */
    crRead,
    done
}
