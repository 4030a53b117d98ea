/*
 * A plain stand-in for the JSR 184 (M3G) renderer, written for this project; not the real API.
 * It holds what it is given and draws no 3D scene.
 */
package javax.microedition.m3g;

/**
 * The colours a mesh reflects light with.
 */
public class Material {
	/** The target of setColor for the diffuse colour. */
	public static final int DIFFUSE = 2048;
	/** The target of setColor for the specular colour. */
	public static final int SPECULAR = 8192;

	private int diffuse;
	private int specular;
	private float shininess;
	private boolean vertexColorTracking;

	/**
	 * Keeps the colour for each target bit given (DIFFUSE, SPECULAR).
	 */
	public void setColor(int target, int argb) {
		// A target with neither bit is ignored; M3G throws IllegalArgumentException.
		if ((target & DIFFUSE) != 0) {
			diffuse = argb;
		}
		if ((target & SPECULAR) != 0) {
			specular = argb;
		}
	}

	/**
	 * Keeps the shininess.
	 */
	public void setShininess(float shininess) {
		this.shininess = shininess;
	}

	/**
	 * Keeps whether vertex colours stand for the diffuse colour.
	 */
	public void setVertexColorTrackingEnable(boolean enable) {
		this.vertexColorTracking = enable;
	}
}
