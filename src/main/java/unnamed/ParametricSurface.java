package unnamed;

/**
 * A surface given by the user's X, Y and Z as expressions of the parameters u and v.
 */

public final class ParametricSurface implements PlotItem {
	// --- FIELDS ---

	/**
	 * The step of the numerical derivatives.
	 */

	private static final double STEP = 1.0e-5;

	/**
	 * The user's X, Y and Z; u is read as x and v as y.
	 */

	private Expression x, y, z;

	// --- FIELDS ---

	// --- INITIALIZATION AND PROGRAM FLOW CONTROL ---

	/**
	 * Create a new parametric surface.
	 *
	 * @param  x  The user's X of u and v.
	 * @param  y  The user's Y of u and v.
	 * @param  z  The user's Z of u and v.
	 */

	public ParametricSurface(Expression x, Expression y, Expression z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	// --- INITIALIZATION AND PROGRAM FLOW CONTROL ---

	// --- MATHEMATICAL OPERATIONS ---

	/**
	 * Get the point of the surface at (u, v).
	 *
	 * @param   u  The parameter u.
	 * @param   v  The parameter v.
	 *
	 * @return  The point in data order: data y is the user's Z and data z the user's Y.
	 */

	public Point3D sample(double u, double v) {
		// Data y is the user's Z and data z the user's Y, so Y and Z swap places here. u and v go
		// in as the expression's x and y, with its z and t at 0.
		return new Point3D(x.evaluate(u, v, 0.0, 0.0), z.evaluate(u, v, 0.0, 0.0), y.evaluate(u, v, 0.0, 0.0));
	}

	/**
	 * Get the surface normal at (u, v): the cross product of the derivatives along u and v,
	 * from central differences, scaled to length 1.
	 *
	 * @param   u  The parameter u.
	 * @param   v  The parameter v.
	 *
	 * @return  The unit normal in data order.
	 */

	public Point3D sampleAlt(double u, double v) {
		// Four samples, one STEP either side of (u, v) along each parameter. Each sample evaluates
		// all three expressions, so a normal costs twelve evaluations.
		Point3D u1 = sample(u + STEP, v);
		Point3D u0 = sample(u - STEP, v);
		Point3D v1 = sample(u, v + STEP);
		Point3D v0 = sample(u, v - STEP);
		// a is the change along u and b the change along v. The normal is a × b, so swapping the
		// two would turn the normal the other way.
		double ax = u1.x - u0.x, ay = u1.getY() - u0.getY(), az = u1.z - u0.z;
		double bx = v1.x - v0.x, by = v1.getY() - v0.getY(), bz = v1.z - v0.z;

		// The differences are not divided by the step: the length goes when scaling to 1.
		return Point3D.unit(ay * bz - az * by, az * bx - ax * bz, ax * by - ay * bx);
	}

	// --- MATHEMATICAL OPERATIONS ---
}
