/*
 * A plain stand-in for the JSR 184 (M3G) renderer, written for this project; not the real API.
 * It holds what it is given and draws no 3D scene.
 */
package javax.microedition.m3g;

/**
 * A shape: vertices, the strips that join them, and its look.
 */
public class Mesh extends Node {
	private VertexBuffer vertices;
	private TriangleStripArray triangles;
	private Appearance appearance;

	/**
	 * Keeps the vertices, strips and appearance.
	 */
	public Mesh(VertexBuffer vertices, TriangleStripArray triangles, Appearance appearance) {
		// Null vertices or strips are kept here; M3G throws NullPointerException.
		this.vertices = vertices;
		this.triangles = triangles;
		this.appearance = appearance;
	}

	/**
	 * Gives the vertex buffer.
	 */
	public VertexBuffer getVertexBuffer() {
		return vertices;
	}
}
