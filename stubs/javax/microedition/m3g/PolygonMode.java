/*
 * A plain stand-in for the JSR 184 (M3G) renderer, written for this project; not the real API.
 * It holds what it is given and draws no 3D scene.
 */
package javax.microedition.m3g;

/**
 * How polygons are shaded, culled, wound and lit.
 */
public class PolygonMode {
	/** No faces are culled. */
	public static final int CULL_NONE = 162;
	/** Colours are blended across each polygon. */
	public static final int SHADE_SMOOTH = 165;
	/** Front faces are wound counter-clockwise. */
	public static final int WINDING_CCW = 168;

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
		// Any int is kept here; M3G throws IllegalArgumentException for unknown modes.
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
