package unnamed;

/**
 * Hyperbolic Cosine function.
 */

public final class CoshFunction extends FunctionNode {
	// --- FIELDS ---

	/**
	 * Inner expression of the function.
	 */

	private Expression inner;

	// --- FIELDS ---

	// --- INITIALIZATION AND PROGRAM FLOW CONTROL ---

	/**
	 * Create a new Hyperbolic Cosine function using the given inner expression.
	 *
	 * @param  inner  The inner expression of the function.
	 */

	public CoshFunction(Expression inner) {
		// Create a new function node.
		super(new Divide(new Add(new Power(new Euler(), inner), new Power(new Euler(), new Negate(inner))), new Constant(2.0)));

		// Save information for describe();
		this.inner = inner;
	}

	// --- INITIALIZATION AND PROGRAM FLOW CONTROL ---

	// --- MATHEMATICAL OPERATIONS ---

	/**
	 * Evaluate the Hyperbolic Cosine function at the given variable assignments.
	 *
	 * @param   x  The x-coordinate.
	 * @param   y  The y-coordinate.
	 * @param   z  The z-coordinate.
	 * @param   t  The t-coordinate (time).
	 *
	 * @return  The value of the expression at the given coordinates.
	 */

	public final double evaluate(double x, double y, double z, double t) {
		// The work is delegated to the expression built in the constructor, which is (e^inner +
		// e^-inner) / 2. For example, an inner value of 0 gives (1 + 1) / 2 = 1.
		return expression.evaluate(x, y, z, t);
	}

	// --- MATHEMATICAL OPERATIONS ---

	// --- OTHER PUBLIC METHODS ---

	/**
	 * Get a string description of the expression.
	 *
	 * @return  The string describing the expression.
	 */

	public final String describe() {
		// The inner expression is kept so the description reads as cosh(...) rather than as the
		// expanded formula.
		return new StringBuffer().append("cosh(").append(inner.describe()).append(")").toString();
	}

	// --- OTHER PUBLIC METHODS ---
}
