/*
 * A plain stand-in for the JSR 120 SMS device, written for this project; not the real API.
 * Sending prints the address and the text on standard output.
 */
package org.microemu.cldc.sms;

import java.io.IOException;

import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import org.microemu.microedition.io.ConnectionImplementation;

/**
 * The "sms" protocol: MicroEmulator's Connector makes one of these for "sms://..." by its class
 * name and calls openConnection; the connection itself is the MessageConnection.
 */
public class Connection implements ConnectionImplementation, MessageConnection {
	/**
	 * Gives this connection for the given URL.
	 */
	public javax.microedition.io.Connection openConnection(String name, int mode, boolean timeouts) throws IOException {
		return this;
	}

	/**
	 * Makes a new text message; only "text" is asked for.
	 */
	public Message newMessage(String type) {
		// The type is ignored; JSR 120 also makes binary messages and rejects unknown types.
		return new Text();
	}

	/**
	 * Prints "SMS to <address>: <text>" on standard output.
	 */
	public void send(Message message) throws IOException {
		Text text = (Text) message;
		System.out.println(new StringBuffer().append("SMS to ").append(text.address).append(": ").append(text.text).toString());
	}

	/**
	 * Nothing to close.
	 */
	public void close() throws IOException {
	}

	/**
	 * A text message holding its address and text.
	 */
	static class Text implements TextMessage {
		String address;
		String text;

		/**
		 * Keeps the address.
		 */
		public void setAddress(String address) {
			this.address = address;
		}

		/**
		 * Keeps the text.
		 */
		public void setPayloadText(String text) {
			this.text = text;
		}
	}
}
