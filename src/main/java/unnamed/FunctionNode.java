package unnamed;

/**
 * An expression node built around one inner expression.
 */

public abstract class FunctionNode implements Expression {
	// --- FIELDS ---

	/**
	 * The expression this node is built around.
	 */

	protected Expression expression;

	// --- FIELDS ---

	// --- INITIALIZATION AND PROGRAM FLOW CONTROL ---

	/**
	 * Create a new function node around the given expression.
	 *
	 * @param  expression  The inner expression.
	 */

	public FunctionNode(Expression expression) {
		// The field is protected so that subclasses evaluate and describe through it. It is not
		// checked for null.
		this.expression = expression;
	}

	// --- INITIALIZATION AND PROGRAM FLOW CONTROL ---
}
