package unnamed;

/**
 * Gives the one shared graph controller.
 */
public final class Controllers {
	/**
	 * The shared controller, created on first use.
	 */
	private static GraphController controller;

	/**
	 * Get the shared controller.
	 *
	 * @return The controller.
	 */

	public static synchronized GraphController getController() {
		// The method is synchronized so that two threads making the first call can't each create a
		// controller.
		if (controller == null) {
			controller = new GraphController();
		}
		return controller;
	}
}
