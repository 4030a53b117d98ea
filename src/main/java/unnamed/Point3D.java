package unnamed;

/**
 * A point or direction in data coordinates, where y is the function value.
 */

public final class Point3D {
	// --- FIELDS ---

	/**
	 * The x and z coordinates.
	 */

	public double x, z;

	/**
	 * The y coordinate.
	 */

	private double y;

	// --- FIELDS ---

	// --- INITIALIZATION AND PROGRAM FLOW CONTROL ---

	/**
	 * Create a new point.
	 *
	 * @param  x  The x coordinate.
	 * @param  y  The y coordinate.
	 * @param  z  The z coordinate.
	 */

	public Point3D(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	/**
	 * Create the unit vector in the direction of the given vector.
	 *
	 * @param   x  The x component.
	 * @param   y  The y component.
	 * @param   z  The z component.
	 *
	 * @return  The vector scaled to length 1.
	 */

	static Point3D unit(double x, double y, double z) {
		// For (3, 0, 4) the length is 5 and the result is (0.6, 0, 0.8). A zero vector has length
		// 0 and gives NaN in every part.
		double length = Math.sqrt(x * x + y * y + z * z);
		return new Point3D(x / length, y / length, z / length);
	}

	// --- INITIALIZATION AND PROGRAM FLOW CONTROL ---

	// --- OTHER PUBLIC METHODS ---

	/**
	 * Get the y coordinate.
	 *
	 * @return  The y coordinate.
	 */

	public double getY() {
		return y;
	}

	// --- OTHER PUBLIC METHODS ---
}
