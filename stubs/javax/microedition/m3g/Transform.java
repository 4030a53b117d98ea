/*
 * A plain stand-in for the JSR 184 (M3G) renderer, written for this project; not the real API.
 * It holds what it is given and draws no 3D scene.
 */
package javax.microedition.m3g;

/**
 * A 4x4 matrix, kept in row-major order; each post operation multiplies it on the right.
 */
public class Transform {
	private float[] matrix = new float[16];

	/**
	 * Starts as the identity.
	 */
	public Transform() {
		setIdentity();
	}

	/**
	 * Makes the matrix the identity.
	 */
	public void setIdentity() {
		for (int i = 0; i < 16; i++) {
			matrix[i] = i % 5 == 0 ? 1f : 0f;
		}
	}

	/**
	 * Copies the 16 values, row by row, into the given array.
	 */
	public void get(float[] matrix) {
		System.arraycopy(this.matrix, 0, matrix, 0, 16);
	}

	/**
	 * Multiplies by a rotation of angle degrees, counterclockwise about the axis (ax, ay, az).
	 */
	public void postRotate(float angle, float ax, float ay, float az) {
		// A zero axis gives NaN values here, even at angle 0; M3G throws IllegalArgumentException
		// only for a nonzero angle.
		double length = Math.sqrt(ax * ax + ay * ay + az * az);
		float x = (float) (ax / length);
		float y = (float) (ay / length);
		float z = (float) (az / length);
		float c = (float) Math.cos(Math.toRadians(angle));
		float s = (float) Math.sin(Math.toRadians(angle));
		float t = 1f - c;
		postMultiply(new float[] {
			t * x * x + c, t * x * y - s * z, t * x * z + s * y, 0f,
			t * x * y + s * z, t * y * y + c, t * y * z - s * x, 0f,
			t * x * z - s * y, t * y * z + s * x, t * z * z + c, 0f,
			0f, 0f, 0f, 1f});
	}

	/**
	 * Multiplies by a translation.
	 */
	public void postTranslate(float tx, float ty, float tz) {
		postMultiply(new float[] {1f, 0f, 0f, tx, 0f, 1f, 0f, ty, 0f, 0f, 1f, tz, 0f, 0f, 0f, 1f});
	}

	/**
	 * Multiplies by a scale.
	 */
	public void postScale(float sx, float sy, float sz) {
		postMultiply(new float[] {sx, 0f, 0f, 0f, 0f, sy, 0f, 0f, 0f, 0f, sz, 0f, 0f, 0f, 0f, 1f});
	}

	/**
	 * Sets the matrix to itself times the given one.
	 */
	private void postMultiply(float[] other) {
		float[] product = new float[16];
		for (int row = 0; row < 4; row++) {
			for (int col = 0; col < 4; col++) {
				float sum = 0f;
				for (int k = 0; k < 4; k++) {
					sum += matrix[row * 4 + k] * other[k * 4 + col];
				}
				product[row * 4 + col] = sum;
			}
		}
		matrix = product;
	}
}
