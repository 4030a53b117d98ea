package unnamed;

/**
 * An equation F(x, y, z) = 0 in the user's variables, drawn by solving for the user's z, which
 * is data y, at each (x, z) of the data.
 */

public final class SliceFunction extends Function2D {
	// --- FIELDS ---

	/**
	 * The most Newton steps taken before giving up.
	 */

	private static final int MAX_STEPS = 50;

	/**
	 * A Newton step smaller than this ends the search.
	 */

	private static final double TOLERANCE = 1.0e-9;

	// --- FIELDS ---

	// --- INITIALIZATION AND PROGRAM FLOW CONTROL ---

	/**
	 * Create a new slice function.
	 *
	 * @param  expression  F, for an equation left = right the expression left - right.
	 */

	public SliceFunction(Expression expression) {
		super(expression);
	}

	// --- INITIALIZATION AND PROGRAM FLOW CONTROL ---

	// --- MATHEMATICAL OPERATIONS ---

	/**
	 * Solve F = 0 for data y by Newton's method with a numerical derivative. For example, the
	 * sphere x^2 + y^2 + z^2 = 4 at x = y = 0 gives 2 from a start above 0 and -2 from below.
	 *
	 * @param   x      The data x.
	 * @param   z      The data z.
	 * @param   start  The data y to start from.
	 *
	 * @return  The root found, or NaN if the search meets a value that is not finite or does not
	 *          settle within MAX_STEPS steps.
	 */

	public double evaluate(double x, double z, double start) {
		double y = start;
		for (int i = 0; i < MAX_STEPS; i++) {
			// This is a central difference of F along data y, the only direction Newton moves in.
			double slope = (at(x, y + STEP, z) - at(x, y - STEP, z)) / (2.0 * STEP);
			// For F = y^2 - 4 from 1: slope 2, step -1.5, y 2.5. Next: slope 5, step 0.45, y 2.05,
			// closing in on 2.
			double step = at(x, y, z) / slope;
			y -= step;

			// A NaN value or a zero slope leaves y NaN or infinite.
			if (!MathUtil.isFinite(y)) {
				return Double.NaN;
			} else if (Math.abs(step) < TOLERANCE) {
				// y already holds the value after this small step.
				return y;
			}
		}
		// The loop ran MAX_STEPS times without a step below TOLERANCE.
		return Double.NaN;
	}

	/**
	 * Get the surface normal where the slice crosses (x, z): the gradient of F there, scaled to
	 * length 1.
	 *
	 * @param   x      The data x.
	 * @param   z      The data z.
	 * @param   start  The data y to start the search from.
	 *
	 * @return  The unit normal in data coordinates; NaN parts if there is no root.
	 */

	public Point3D evaluatePoint(double x, double z, double start) {
		// When there is no root, y is NaN, so every difference below is NaN and so is each part of
		// the normal.
		double y = evaluate(x, z, start);
		double dx = (at(x + STEP, y, z) - at(x - STEP, y, z)) / (2.0 * STEP);
		double dy = (at(x, y + STEP, z) - at(x, y - STEP, z)) / (2.0 * STEP);
		double dz = (at(x, y, z + STEP) - at(x, y, z - STEP)) / (2.0 * STEP);
		return Point3D.unit(dx, dy, dz);
	}

	/**
	 * Evaluate F at a point of the data, passing data z as the user's y and data y as the
	 * user's z.
	 *
	 * @param   x  The data x.
	 * @param   y  The data y.
	 * @param   z  The data z.
	 *
	 * @return  The value of F.
	 */

	private double at(double x, double y, double z) {
		// The expression takes the user's (x, y, z, t), so data y and z trade places here and t is
		// 0.
		return expression.evaluate(x, z, y, 0.0);
	}

	// --- MATHEMATICAL OPERATIONS ---
}
