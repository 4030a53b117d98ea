package unnamed;

/**
 * An expression raised to the power of another.
 */

public final class Power implements Expression {
	// --- FIELDS ---

	/**
	 * The base (left) and the exponent (right).
	 */

	private Expression left, right;

	// --- FIELDS ---

	// --- INITIALIZATION AND PROGRAM FLOW CONTROL ---

	/**
	 * Create a new power of the given base and exponent.
	 *
	 * @param  left   The base.
	 * @param  right  The exponent.
	 */

	public Power(Expression left, Expression right) {
		this.left = left;
		this.right = right;
	}

	// --- INITIALIZATION AND PROGRAM FLOW CONTROL ---

	// --- MATHEMATICAL OPERATIONS ---

	/**
	 * Evaluate the power at the given variable assignments.
	 *
	 * @param   x  The x-coordinate.
	 * @param   y  The y-coordinate.
	 * @param   z  The z-coordinate.
	 * @param   t  The t-coordinate (time).
	 *
	 * @return  The value of the expression at the given coordinates.
	 */

	public final double evaluate(double x, double y, double z, double t) {
		// MathUtil.pow stands in for Math.pow, which CLDC 1.1 lacks.
		return MathUtil.pow(left.evaluate(x, y, z, t), right.evaluate(x, y, z, t));
	}

	// --- MATHEMATICAL OPERATIONS ---

	// --- OTHER PUBLIC METHODS ---

	/**
	 * Get a string description of the expression, for example "(x ^ 2)".
	 *
	 * @return  The string describing the expression.
	 */

	public final String describe() {
		// Every power is wrapped in parentheses, so nested powers stay unambiguous: the
		// right-grouped 2^3^2 describes as (2 ^ (3 ^ 2)). StringBuffer is used because CLDC has no
		// StringBuilder.
		return new StringBuffer().append("(").append(left.describe()).append(" ^ ").append(right.describe()).append(")").toString();
	}

	// --- OTHER PUBLIC METHODS ---
}
