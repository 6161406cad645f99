package app.modbus;

import modbus.ModbusException;

/**
 * Holds the result of a Modbus command: an error and a slot.
 */
public final class DiagnosticsResult implements CommandResult
{

    /** The entry's error */
    final ModbusException error;

    /** The slot of the entry */
    final int slot;

    /** The enclosing diagnostics command */
    private DiagnosticsCommand owner;

    //********************************************************************
    // Package Constructors
    //********************************************************************

    /**
     * Constructs an object with the given attributes.
     *
     * @param owner the enclosing diagnostics command
     * @param slot the slot of the entry
     * @param error the entry's error
     */
    DiagnosticsResult(DiagnosticsCommand owner, int slot, ModbusException error) {
        // The owner is kept for equals, which reads its compareValues on each comparison.
        this.owner = owner;
        this.slot = slot;
        this.error = error;
    }

    //********************************************************************
    // Public Methods
    //********************************************************************

    /**
     * Reports the error for this entry.
     *
     * @return the exception - may be null
     */
    public final ModbusException getError() {
        return error;
    }

    /**
     * Reports the slot of the entry.
     *
     * @return the entry's slot number
     */
    public final int getSlot() {
        return slot;
    }

    //********************************************************************
    // Overriding Public Methods
    //********************************************************************

    /**
     * Tests entry equality.  Entries with errors are equal if their
     * errors are equal.  Entries without errors are equal unless the
     * owner compares values and the slots differ.
     *
     * @return true if entries are equal
     */
    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }

        if (object == null) {
            return false;
        }

        if (object.getClass() != getClass()) {
            return false;
        }

        // The class check above ensures this cast succeeds.
        DiagnosticsResult that = (DiagnosticsResult)object;

        // When the other entry has an error, equality depends only on the errors and slots are
        // ignored.
        if (that.error != null) {
            return that.error.equals(error);
        }

        // An entry with an error never equals one without.
        if (error != null) {
            return false;
        }

        // Two error-free entries differ only when the owner compares values and the slots differ.
        if (owner.compareValues && (that.slot != slot)) {
            return false;
        }

        // For example, with compareValues off, error-free entries with slots 3 and 7 are equal.
        return true;
    }

    @Override
    public final int hashCode() {
        // A constant hash always agrees with equals, whichever branch decided it; hashed
        // collections then place every entry in a single bucket.
        return 0;
    }

}
