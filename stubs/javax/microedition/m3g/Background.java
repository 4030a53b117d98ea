/*
 * A plain stand-in for the JSR 184 (M3G) renderer, written for this project; not the real API.
 * It holds what it is given and draws no 3D scene.
 */
package javax.microedition.m3g;

/**
 * The colour a cleared target is filled with.
 */
public class Background {
	private int color;

	/**
	 * Keeps the colour.
	 */
	public void setColor(int argb) {
		this.color = argb;
	}

	/**
	 * Gives the colour.
	 */
	public int getColor() {
		return color;
	}
}
