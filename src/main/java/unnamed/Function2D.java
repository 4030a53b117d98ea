package unnamed;

/**
 * A function drawn as a height field: the user's z = f(x, y), which is data y = f(x, z).
 */

public class Function2D implements PlotItem {
	// --- FIELDS ---

	/**
	 * The step of the numerical derivatives.
	 */

	protected static final double STEP = 1.0e-5;

	/**
	 * The function's expression, in the user's variables x, y and z.
	 */

	protected Expression expression;

	// --- FIELDS ---

	// --- INITIALIZATION AND PROGRAM FLOW CONTROL ---

	/**
	 * Create a new function.
	 *
	 * @param  expression  The function's expression.
	 */

	public Function2D(Expression expression) {
		this.expression = expression;
	}

	// --- INITIALIZATION AND PROGRAM FLOW CONTROL ---

	// --- MATHEMATICAL OPERATIONS ---

	/**
	 * Evaluate the function. The user's x is data x, the user's y is data z and the user's z is
	 * data y, the value.
	 *
	 * @param   x      The data x.
	 * @param   z      The data z.
	 * @param   start  Passed as the user's z; only SliceFunction starts its search from it.
	 *
	 * @return  The data y at (x, z).
	 */

	public double evaluate(double x, double z, double start) {
		// Data x and z become the user's x and y, start becomes the user's z, and t is always 0.
		return expression.evaluate(x, z, start, 0.0);
	}

	/**
	 * Get the surface normal at a point, (-df/dx, 1, -df/dz) from central differences, scaled to
	 * length 1.
	 *
	 * @param   x      The data x.
	 * @param   z      The data z.
	 * @param   start  Passed on to evaluate.
	 *
	 * @return  The unit normal in data coordinates.
	 */

	public Point3D evaluatePoint(double x, double z, double start) {
		// The central differences use STEP = 1e-5, and their error shrinks with the square of the
		// step.
		double dx = (evaluate(x + STEP, z, start) - evaluate(x - STEP, z, start)) / (2.0 * STEP);
		double dz = (evaluate(x, z + STEP, start) - evaluate(x, z - STEP, start)) / (2.0 * STEP);
		// For f = x*z/5 at x = 1, z = 5: dx = 1 and dz = 0.2, giving (-1, 1, -0.2) before scaling.
		// The y part is always positive, so the normal points toward +y.
		return Point3D.unit(-dx, 1.0, -dz);
	}

	// --- MATHEMATICAL OPERATIONS ---
}
