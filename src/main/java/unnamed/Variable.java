package unnamed;

/**
 * One of the variables x, y, z and t.
 */

public final class Variable implements Expression {
	// --- FIELDS ---

	/**
	 * The variable's index: 0 for x, 1 for y, 2 for z and 3 for t.
	 */

	private int index;

	// --- FIELDS ---

	// --- INITIALIZATION AND PROGRAM FLOW CONTROL ---

	/**
	 * Create a new variable.
	 *
	 * @param  index  0 for x, 1 for y, 2 for z and 3 for t.
	 */

	public Variable(int index) {
		this.index = index;
	}

	// --- INITIALIZATION AND PROGRAM FLOW CONTROL ---

	// --- MATHEMATICAL OPERATIONS ---

	/**
	 * Get the value assigned to this variable.
	 *
	 * @param   x  The x-coordinate.
	 * @param   y  The y-coordinate.
	 * @param   z  The z-coordinate.
	 * @param   t  The t-coordinate (time).
	 *
	 * @return  The value of the variable.
	 */

	public final double evaluate(double x, double y, double z, double t) {
		if (index == 0) {
			return x;
		} else if (index == 1) {
			return y;
		} else if (index == 2) {
			return z;
		}
		// Every index other than 0, 1 and 2 yields t, so evaluate never rejects an index.
		return t;
	}

	// --- MATHEMATICAL OPERATIONS ---

	// --- OTHER PUBLIC METHODS ---

	/**
	 * Get the name of the variable, for example "x".
	 *
	 * @return  The string describing the variable.
	 */

	public final String describe() {
		// The index picks one letter of "xyzt", e.g. 2 gives "z". An index outside 0..3 makes
		// charAt throw.
		return String.valueOf("xyzt".charAt(index));
	}

	// --- OTHER PUBLIC METHODS ---
}
