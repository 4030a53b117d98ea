package unnamed;

/**
 * A constant number.
 */

public final class Constant implements Expression {
	// --- FIELDS ---

	/**
	 * The value of the constant.
	 */

	private double value;

	// --- FIELDS ---

	// --- INITIALIZATION AND PROGRAM FLOW CONTROL ---

	/**
	 * Create a new constant with the given value.
	 *
	 * @param  value  The value of the constant.
	 */

	public Constant(double value) {
		// Any double is kept as given, including NaN and the infinities.
		this.value = value;
	}

	// --- INITIALIZATION AND PROGRAM FLOW CONTROL ---

	// --- MATHEMATICAL OPERATIONS ---

	/**
	 * Get the value of the constant, whatever the variable assignments.
	 *
	 * @param   x  The x-coordinate.
	 * @param   y  The y-coordinate.
	 * @param   z  The z-coordinate.
	 * @param   t  The t-coordinate (time).
	 *
	 * @return  The value of the constant.
	 */

	public final double evaluate(double x, double y, double z, double t) {
		// All four coordinates are ignored.
		return value;
	}

	// --- MATHEMATICAL OPERATIONS ---

	// --- OTHER PUBLIC METHODS ---

	/**
	 * Get a string description of the constant, for example "2" for 2.0.
	 *
	 * @return  The string describing the constant.
	 */

	public final String describe() {
		// The text comes from NumberFormatter rather than Double.toString, which would write 2.0
		// as "2.0".
		return NumberFormatter.format(value);
	}

	// --- OTHER PUBLIC METHODS ---
}
