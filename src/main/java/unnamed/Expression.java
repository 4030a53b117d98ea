package unnamed;

/**
 * A mathematical expression of the variables x, y, z and t.
 */

public interface Expression {
	/**
	 * Evaluate the expression at the given variable assignments.
	 *
	 * @param   x  The x-coordinate.
	 * @param   y  The y-coordinate.
	 * @param   z  The z-coordinate.
	 * @param   t  The t-coordinate (time).
	 *
	 * @return  The value of the expression at the given coordinates.
	 */

	double evaluate(double x, double y, double z, double t);

	/**
	 * Get a string description of the expression.
	 *
	 * @return  The string describing the expression.
	 */

	String describe();
}
