package unnamed;

/**
 * The product of two expressions.
 */

public final class Multiply implements Expression {
	// --- FIELDS ---

	/**
	 * The left and right operands.
	 */

	private Expression left, right;

	// --- FIELDS ---

	// --- INITIALIZATION AND PROGRAM FLOW CONTROL ---

	/**
	 * Create a new product of the two given expressions.
	 *
	 * @param  left   The left operand.
	 * @param  right  The right operand.
	 */

	public Multiply(Expression left, Expression right) {
		this.left = left;
		this.right = right;
	}

	// --- INITIALIZATION AND PROGRAM FLOW CONTROL ---

	// --- MATHEMATICAL OPERATIONS ---

	/**
	 * Evaluate the product at the given variable assignments.
	 *
	 * @param   x  The x-coordinate.
	 * @param   y  The y-coordinate.
	 * @param   z  The z-coordinate.
	 * @param   t  The t-coordinate (time).
	 *
	 * @return  The value of the expression at the given coordinates.
	 */

	public final double evaluate(double x, double y, double z, double t) {
		// Both operands are always evaluated, left first; 0 * Infinity gives NaN.
		return left.evaluate(x, y, z, t) * right.evaluate(x, y, z, t);
	}

	// --- MATHEMATICAL OPERATIONS ---

	// --- OTHER PUBLIC METHODS ---

	/**
	 * Get a string description of the expression, for example "(x * 2)".
	 *
	 * @return  The string describing the expression.
	 */

	public final String describe() {
		// The parentheses keep nested products unambiguous, for example "((x * y) * 2)".
		return new StringBuffer().append("(").append(left.describe()).append(" * ").append(right.describe()).append(")").toString();
	}

	// --- OTHER PUBLIC METHODS ---
}
