package unnamed;

/**
 * The range of a graph that the view shows, and its mapping onto the scene's -100..100 cube.
 */

public final class ViewRange {
	// --- FIELDS ---

	/**
	 * The bounds of each axis and of the parameter u.
	 */

	public double xMin, xMax, yMin, yMax, zMin, zMax, uMin, uMax;

	/**
	 * The bounds of the parameter v.
	 */

	private double vMin, vMax;

	/**
	 * The graph record whose range reset() restores.
	 */

	private GraphRecord record;

	// --- FIELDS ---

	// --- INITIALIZATION AND PROGRAM FLOW CONTROL ---

	/**
	 * Create a new view range holding the range of the given graph.
	 *
	 * @param  record  The graph record.
	 */

	public ViewRange(GraphRecord record) {
		this.record = record;
		// reset reads record, so record must be set before it runs.
		reset();
	}

	/**
	 * Copy the graph record's range back into this range.
	 */

	public void reset() {
		// This copies the record's bounds, so later zooms change this range and not the record,
		// and reset undoes all zooms.
		xMin = record.xMin;
		xMax = record.xMax;
		yMin = record.yMin;
		yMax = record.yMax;
		zMin = record.zMin;
		zMax = record.zMax;
		uMin = record.uMin;
		uMax = record.uMax;
		vMin = record.vMin;
		vMax = record.vMax;
	}

	// --- INITIALIZATION AND PROGRAM FLOW CONTROL ---

	// --- COORDINATE MAPPING ---

	/**
	 * Map an x value onto the scene, where the range spans -100..100.
	 *
	 * @param   value  The x value.
	 *
	 * @return  The scene coordinate.
	 */

	public short toScreenX(double value) {
		// With x from -5 to 5, a value of 0 gives 0 and 5 gives 100. xMax must differ from xMin.
		// The cast drops the fraction, and values far outside the range do not fit a short.
		return (short) (-100.0 + 200.0 * (value - xMin) / (xMax - xMin));
	}

	/**
	 * Map a y value onto the scene, where the range spans -100..100.
	 *
	 * @param   value  The y value.
	 *
	 * @return  The scene coordinate.
	 */

	public short toScreenY(double value) {
		return (short) (-100.0 + 200.0 * (value - yMin) / (yMax - yMin));
	}

	/**
	 * Map a z value onto the scene, where the range spans -100..100.
	 *
	 * @param   value  The z value.
	 *
	 * @return  The scene coordinate.
	 */

	public short toScreenZ(double value) {
		return (short) (-100.0 + 200.0 * (value - zMin) / (zMax - zMin));
	}

	/**
	 * Map a scene coordinate back to an x value.
	 *
	 * @param   screen  The scene coordinate, -100..100 for the range.
	 *
	 * @return  The x value.
	 */

	public double fromScreenX(int screen) {
		// This inverts toScreenX up to the dropped fraction: with -5..5, screen 0 gives 0 and 100
		// gives 5.
		return xMin + (screen + 100) * (xMax - xMin) / 200.0;
	}

	/**
	 * Map a scene coordinate back to a z value.
	 *
	 * @param   screen  The scene coordinate, -100..100 for the range.
	 *
	 * @return  The z value.
	 */

	public double fromScreenZ(int screen) {
		// This is the same mapping as fromScreenX, on the z bounds.
		return zMin + (screen + 100) * (zMax - zMin) / 200.0;
	}

	/**
	 * Get a value, or a default when the value is NaN.
	 *
	 * @param   value  The value.
	 * @param   dflt   The default.
	 *
	 * @return  dflt if value is NaN, else value.
	 */

	public static double orDefault(double value, double dflt) {
		// Only NaN is replaced; infinities pass through.
		return Double.isNaN(value) ? dflt : value;
	}

	// --- COORDINATE MAPPING ---

	// --- ZOOMING ---

	/**
	 * Scale the x range about its centre.
	 *
	 * @param  factor  The scale: below 1 narrows the range, above 1 widens it.
	 */

	public void zoomX(double factor) {
		double centre = (xMin + xMax) / 2.0;
		// With -5..5 and factor 0.5 the range becomes -2.5..2.5 about the same centre. Only a
		// factor above 0 keeps xMin below xMax.
		double half = (xMax - xMin) / 2.0 * factor;
		xMin = centre - half;
		xMax = centre + half;
	}

	/**
	 * Scale the y range about its centre.
	 *
	 * @param  factor  The scale: below 1 narrows the range, above 1 widens it.
	 */

	public void zoomY(double factor) {
		double centre = (yMin + yMax) / 2.0;
		// This works like zoomX, on the y bounds.
		double half = (yMax - yMin) / 2.0 * factor;
		yMin = centre - half;
		yMax = centre + half;
	}

	// --- ZOOMING ---

	// --- OTHER PUBLIC METHODS ---

	/**
	 * Get the lower bound of the parameter v.
	 *
	 * @return  The lower bound of v.
	 */

	public double getVMin() {
		return vMin;
	}

	/**
	 * Get the upper bound of the parameter v.
	 *
	 * @return  The upper bound of v.
	 */

	public double getVMax() {
		return vMax;
	}

	// --- OTHER PUBLIC METHODS ---
}
