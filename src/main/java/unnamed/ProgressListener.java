package unnamed;

/**
 * Follows the building of a 3D scene.
 */
public interface ProgressListener {
	/**
	 * Called after each column of a mesh is built.
	 */
	void onProgress();
}
