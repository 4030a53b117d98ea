/*
 * A plain stand-in for the JSR 184 (M3G) renderer, written for this project; not the real API.
 * It holds what it is given and draws no 3D scene.
 */
package javax.microedition.m3g;

/**
 * A light with a colour and an intensity.
 */
public class Light {
	/**
	 * Both start at 0 here; M3G starts white at intensity 1.
	 */
	private int color;
	private float intensity;

	/**
	 * Keeps the colour.
	 */
	public void setColor(int rgb) {
		this.color = rgb;
	}

	/**
	 * Keeps the intensity.
	 */
	public void setIntensity(float intensity) {
		this.intensity = intensity;
	}
}
