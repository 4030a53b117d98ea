package unnamed;

/**
 * The negation of an expression.
 */

public final class Negate extends FunctionNode {
	// --- INITIALIZATION AND PROGRAM FLOW CONTROL ---

	/**
	 * Create the negation of the given expression.
	 *
	 * @param  expression  The expression to negate.
	 */

	public Negate(Expression expression) {
		super(expression);
	}

	// --- INITIALIZATION AND PROGRAM FLOW CONTROL ---

	// --- MATHEMATICAL OPERATIONS ---

	/**
	 * Evaluate the negated expression at the given variable assignments.
	 *
	 * @param   x  The x-coordinate.
	 * @param   y  The y-coordinate.
	 * @param   z  The z-coordinate.
	 * @param   t  The t-coordinate (time).
	 *
	 * @return  The value of the expression at the given coordinates.
	 */

	public final double evaluate(double x, double y, double z, double t) {
		// Negating 0 gives -0.0 and NaN stays NaN.
		return -expression.evaluate(x, y, z, t);
	}

	// --- MATHEMATICAL OPERATIONS ---

	// --- OTHER PUBLIC METHODS ---

	/**
	 * Get a string description of the expression, for example "-x".
	 *
	 * @return  The string describing the expression.
	 */

	public final String describe() {
		// No parentheses are added: a Multiply operand gives "-(x * 2)", a plain variable "-x".
		return new StringBuffer().append("-").append(expression.describe()).toString();
	}

	// --- OTHER PUBLIC METHODS ---
}
