/*
 * A plain stand-in for the JSR 184 (M3G) renderer, written for this project; not the real API.
 * It holds what it is given and draws no 3D scene.
 */
package javax.microedition.m3g;

/**
 * Strips of triangles over consecutive vertices.
 */
public class TriangleStripArray {
	private int firstIndex;
	private int[] stripLengths;

	/**
	 * Keeps the first vertex index and the length of each strip.
	 */
	public TriangleStripArray(int firstIndex, int[] stripLengths) {
		// Stored without checks, unlike M3G.
		this.firstIndex = firstIndex;
		this.stripLengths = stripLengths;
	}
}
