/*
 * A plain stand-in for the JSR 184 (M3G) renderer, written for this project; not the real API.
 * It holds what it is given and draws no 3D scene.
 */
package javax.microedition.m3g;

/**
 * A camera with a perspective projection.
 */
public class Camera {
	private float fovy;
	private float aspectRatio;
	private float near;
	private float far;

	/**
	 * Keeps the field of view (degrees), aspect ratio and clipping distances.
	 */
	public void setPerspective(float fovy, float aspectRatio, float near, float far) {
		// Any values are kept here; M3G rejects out-of-range ones.
		this.fovy = fovy;
		this.aspectRatio = aspectRatio;
		this.near = near;
		this.far = far;
	}
}
