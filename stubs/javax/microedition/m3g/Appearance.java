/*
 * A plain stand-in for the JSR 184 (M3G) renderer, written for this project; not the real API.
 * It holds what it is given and draws no 3D scene.
 */
package javax.microedition.m3g;

/**
 * The look of a mesh: its material and polygon mode.
 */
public class Appearance {
	private Material material;
	private PolygonMode polygonMode;

	/**
	 * Keeps the material.
	 */
	public void setMaterial(Material material) {
		this.material = material;
	}

	/**
	 * Keeps the polygon mode.
	 */
	public void setPolygonMode(PolygonMode polygonMode) {
		this.polygonMode = polygonMode;
	}
}
