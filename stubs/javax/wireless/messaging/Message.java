/*
 * A plain stand-in for the JSR 120 SMS device, written for this project; not the real API.
 * Sending prints the address and the text on standard output.
 */
package javax.wireless.messaging;

/**
 * A message with the address it goes to.
 */
public interface Message {
	/**
	 * Sets the address, e.g. "sms://+123456789".
	 */
	void setAddress(String address);
}
