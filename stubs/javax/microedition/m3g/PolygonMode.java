/*
 * A plain stand-in for the JSR 184 (M3G) renderer, written for this project; not the real API.
 * It holds what it is given and draws no 3D scene.
 */
package javax.microedition.m3g;

/**
 * How polygons are shaded, culled, wound and lit.
 */
public class PolygonMode {
	private boolean twoSidedLighting;
	private int shading;
	private int culling;
	private boolean localCameraLighting;
	private int winding;

	/**
	 * Keeps whether back faces are lit.
	 */
	public void setTwoSidedLightingEnable(boolean enable) {
		this.twoSidedLighting = enable;
	}

	/**
	 * Keeps the shading mode.
	 */
	public void setShading(int mode) {
		this.shading = mode;
	}

	/**
	 * Keeps the culling mode.
	 */
	public void setCulling(int mode) {
		this.culling = mode;
	}

	/**
	 * Keeps whether lighting uses a local camera.
	 */
	public void setLocalCameraLightingEnable(boolean enable) {
		this.localCameraLighting = enable;
	}

	/**
	 * Keeps the winding mode.
	 */
	public void setWinding(int mode) {
		this.winding = mode;
	}
}
