/*
 * Stand-in for the javax.comm API, which no package registry serves. Only the members this
 * program calls are present; the serial work is handed on to com.fazecast:jSerialComm.
 */
package javax.comm;

/**
 * An open communications port. Whether this class can be loaded tells the program that serial
 * ports are available.
 */
public abstract class CommPort {
	public abstract void close();
}
