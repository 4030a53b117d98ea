/*
 * A plain stand-in for the JSR 184 (M3G) renderer, written for this project; not the real API.
 * It holds what it is given and draws no 3D scene.
 */
package javax.microedition.m3g;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * The renderer: one instance, bound to a 2D Graphics target while drawing. Clearing fills the
 * target with the background colour; rendering draws nothing.
 */
public class Graphics3D {
	/** Rendering hint: smooth the edges. */
	public static final int ANTIALIAS = 2;
	/** Rendering hint: dither the colours. */
	public static final int DITHER = 4;
	/** Rendering hint: draw in full colour. */
	public static final int TRUE_COLOR = 8;

	private static Graphics3D instance;

	private Graphics target;
	private Camera camera;
	private Transform cameraTransform;
	private Vector lights = new Vector();
	private Vector lightTransforms = new Vector();

	/**
	 * Only getInstance makes one.
	 */
	private Graphics3D() {
	}

	/**
	 * Gives the one renderer.
	 */
	public static Graphics3D getInstance() {
		if (instance == null) {
			instance = new Graphics3D();
		}
		return instance;
	}

	/**
	 * Keeps the camera and its transform.
	 */
	public void setCamera(Camera camera, Transform transform) {
		this.camera = camera;
		this.cameraTransform = transform;
	}

	/**
	 * Drops all lights.
	 */
	public void resetLights() {
		lights.removeAllElements();
		lightTransforms.removeAllElements();
	}

	/**
	 * Keeps a light and its transform; gives the light's index.
	 */
	public int addLight(Light light, Transform transform) {
		lights.addElement(light);
		lightTransforms.addElement(transform);
		return lights.size() - 1;
	}

	/**
	 * Keeps the target, a javax.microedition.lcdui.Graphics.
	 */
	public void bindTarget(Object target, boolean depthBuffer, int hints) {
		// Depth buffer and hints are ignored here; M3G throws IllegalStateException when a target
		// is already bound.
		this.target = (Graphics) target;
	}

	/**
	 * Fills the whole clip of the bound target with the background colour, leaving the target's
	 * own colour as it was.
	 */
	public void clear(Background background) {
		int color = target.getColor();
		target.setColor(background.getColor());
		target.fillRect(target.getClipX(), target.getClipY(), target.getClipWidth(), target.getClipHeight());
		target.setColor(color);
	}

	/**
	 * Draws nothing.
	 */
	public void render(World world, Transform transform) {
	}

	/**
	 * Drops the target.
	 */
	public void releaseTarget() {
		target = null;
	}
}
