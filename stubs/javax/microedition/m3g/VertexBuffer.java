/*
 * A plain stand-in for the JSR 184 (M3G) renderer, written for this project; not the real API.
 * It holds what it is given and draws no 3D scene.
 */
package javax.microedition.m3g;

/**
 * The vertex arrays of a mesh: positions (with their scale and bias), normals and colours.
 */
public class VertexBuffer {
	private VertexArray positions;
	private float scale;
	private float[] bias;
	private VertexArray normals;
	private VertexArray colors;

	/**
	 * Keeps the positions, their scale and their bias (null for none).
	 */
	public void setPositions(VertexArray positions, float scale, float[] bias) {
		// Unlike M3G, there is no check that positions have three components.
		this.positions = positions;
		this.scale = scale;
		this.bias = bias;
	}

	/**
	 * Keeps the normals.
	 */
	public void setNormals(VertexArray normals) {
		this.normals = normals;
	}

	/**
	 * Keeps the colours.
	 */
	public void setColors(VertexArray colors) {
		this.colors = colors;
	}

	/**
	 * Gives the positions; when scaleBias is not null, writes the scale and the three bias values
	 * (zero when none was given) into it.
	 */
	public VertexArray getPositions(float[] scaleBias) {
		if (scaleBias != null) {
			scaleBias[0] = scale;
			for (int i = 0; i < 3; i++) {
				scaleBias[i + 1] = bias == null ? 0f : bias[i];
			}
		}
		return positions;
	}

	/**
	 * Gives the colours, null when none were set.
	 */
	public VertexArray getColors() {
		return colors;
	}
}
