/*
 * A plain stand-in for the JSR 120 SMS device, written for this project; not the real API.
 * Sending prints the address and the text on standard output.
 */
package javax.wireless.messaging;

/**
 * A message whose payload is text.
 */
public interface TextMessage extends Message {
	/**
	 * Sets the text.
	 */
	void setPayloadText(String text);
}
