package unnamed;

/**
 * A request to show a page of text.
 */
public final class NavigationEvent {
	/**
	 * The page's title and text.
	 */
	final String title, text;

	/**
	 * Create a request for a page.
	 *
	 * @param  title  The page's title.
	 * @param  text   The page's text.
	 */
	public NavigationEvent(String title, String text) {
		// The fields are final, so a request does not change after it is made.
		this.title = title;
		this.text = text;
	}
}
