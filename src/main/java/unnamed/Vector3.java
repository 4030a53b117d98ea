package unnamed;

/**
 * A vector of three short integers, in scene coordinates.
 */

public final class Vector3 {
	// --- FIELDS ---

	/**
	 * The components of the vector.
	 */

	public short x, y, z;

	// --- FIELDS ---

	// --- INITIALIZATION AND PROGRAM FLOW CONTROL ---

	/**
	 * Create a new vector.
	 *
	 * @param  x  The x component.
	 * @param  y  The y component.
	 * @param  z  The z component.
	 */

	public Vector3(short x, short y, short z) {
		// Components are shorts, -32768 to 32767, so callers must cast any wider value.
		this.x = x;
		this.y = y;
		this.z = z;
	}

	// --- INITIALIZATION AND PROGRAM FLOW CONTROL ---
}
