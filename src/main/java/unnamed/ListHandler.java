package unnamed;

/**
 * A list that shows the graph store's records and fills itself again when they change.
 */
public interface ListHandler {
	/**
	 * Fill the list again from the store.
	 */
	void reload();
}
