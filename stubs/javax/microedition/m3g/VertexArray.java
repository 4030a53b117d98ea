/*
 * A plain stand-in for the JSR 184 (M3G) renderer, written for this project; not the real API.
 * It holds what it is given and draws no 3D scene.
 */
package javax.microedition.m3g;

/**
 * Per-vertex values of one kind, each vertex with the same number of components, stored as
 * bytes (component size 1) or shorts (component size 2).
 */
public class VertexArray {
	private int numComponents;
	private byte[] bytes;
	private short[] shorts;

	/**
	 * Makes room for the given number of vertices.
	 */
	public VertexArray(int numVertices, int numComponents, int componentSize) {
		this.numComponents = numComponents;
		// Any size but 1 gives shorts; M3G rejects sizes other than 1 and 2.
		if (componentSize == 1) {
			bytes = new byte[numVertices * numComponents];
		} else {
			shorts = new short[numVertices * numComponents];
		}
	}

	/**
	 * Copies the values of numVertices vertices in, starting at firstVertex.
	 */
	public void set(int firstVertex, int numVertices, short[] values) {
		System.arraycopy(values, 0, shorts, firstVertex * numComponents, numVertices * numComponents);
	}

	/**
	 * Copies the values of numVertices vertices in, starting at firstVertex.
	 */
	public void set(int firstVertex, int numVertices, byte[] values) {
		System.arraycopy(values, 0, bytes, firstVertex * numComponents, numVertices * numComponents);
	}

	/**
	 * Copies the values of numVertices vertices out, starting at firstVertex.
	 */
	public void get(int firstVertex, int numVertices, short[] values) {
		System.arraycopy(shorts, firstVertex * numComponents, values, 0, numVertices * numComponents);
	}
}
