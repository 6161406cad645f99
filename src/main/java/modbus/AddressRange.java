package modbus;

/**
 * A range of internal addresses, both ends included.
 */
final class AddressRange {
    final int start;
    final int end;

    /**
     * The accessor is taken but not kept; only the two ends are stored.
     */
    AddressRange(final RegisterAccessor registers, final int start, final int end) {
        this.start = start;
        this.end = end;
    }
}
