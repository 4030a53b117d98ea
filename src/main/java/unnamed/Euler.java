package unnamed;

/**
 * Euler's number e.
 */

public final class Euler implements Expression {
	// --- MATHEMATICAL OPERATIONS ---

	/**
	 * Get the value of e, whatever the variable assignments.
	 *
	 * @param   x  The x-coordinate.
	 * @param   y  The y-coordinate.
	 * @param   z  The z-coordinate.
	 * @param   t  The t-coordinate (time).
	 *
	 * @return  The value of e.
	 */

	public final double evaluate(double x, double y, double z, double t) {
		// The node has no state, so any two instances are interchangeable.
		return Math.E;
	}

	// --- MATHEMATICAL OPERATIONS ---

	// --- OTHER PUBLIC METHODS ---

	/**
	 * Get a string description of the constant: "e".
	 *
	 * @return  The string describing the constant.
	 */

	public final String describe() {
		// "e" is the same name the parser reads back as Euler.
		return "e";
	}

	// --- OTHER PUBLIC METHODS ---
}
