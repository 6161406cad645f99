package app.modbus;

/**
 * One row of a register comparison. Both values are stored as ready-formatted strings.
 */
final class RegisterCompareRow {
    /**
     * The register address.
     */
    final int index;
    final String name;
    final String leftValue;
    final String rightValue;

    /**
     * How the right value compares with the left one.
     */
    final CompareResult type;

    /**
     * The fields are final, so a row never changes after
     * construction.
     */
    RegisterCompareRow(int index, String name, String leftValue,
        String rightValue, CompareResult type) {
        this.index = index;
        this.name = name;
        this.leftValue = leftValue;
        this.rightValue = rightValue;
        this.type = type;
    }
}
