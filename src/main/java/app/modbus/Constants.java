/*
 * Public final class with no members; it declares nothing to use.
 */
package app.modbus;

public final class Constants {
}
