/*
 * A plain stand-in for the JSR 120 SMS device, written for this project; not the real API.
 * Sending prints the address and the text on standard output.
 */
package javax.wireless.messaging;

import java.io.IOException;

import javax.microedition.io.Connection;

/**
 * A connection that makes and sends messages.
 */
public interface MessageConnection extends Connection {
	/**
	 * Makes a new message of the given type ("text" gives a TextMessage).
	 */
	Message newMessage(String type);

	/**
	 * Sends the message to its address.
	 */
	void send(Message message) throws IOException;
}
