package unnamed;

/**
 * Signals an error in an expression.
 */

public final class ExpressionException extends Exception {
	/**
	 * Create an expression exception with the given message.
	 */

	public ExpressionException(String message) {
		// The message is passed on unchanged as the exception detail.
		super(message);
	}
}
