package unnamed;

/**
 * Follows the filling of a graph list.
 */
public interface LoadCallback {
	/**
	 * Called once for each stored record that was looked at.
	 */
	void progress();

	/**
	 * Called when the list is filled.
	 */
	void done();
}
