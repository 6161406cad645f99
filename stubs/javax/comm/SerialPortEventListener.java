/*
 * Stand-in for the javax.comm API, which no package registry serves. Only the members this
 * program calls are present; the serial work is handed on to com.fazecast:jSerialComm.
 */
package javax.comm;

import java.util.EventListener;

public interface SerialPortEventListener extends EventListener {
	void serialEvent(SerialPortEvent event);
}
