package unnamed;

import graph.GraphViewer;

import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

/**
 * Displays the list of saved graphs to the user.
 */
public final class GraphListScreen
        extends List
        implements ListHandler, CommandListener {
	/**
	 * The type of graph being managed.
	 */
	private int filterMode;

	/**
	 * Vector mapping list indices to graph entries.
	 */
	private Vector graphs = new Vector();

	/**
	 * Commands for opening a graph, showing its options and refreshing the list.
	 */
	private Command selectCommand = new Command(Strings.SELECT, Command.SCREEN, 0),
					optionsCommand = new Command(Strings.OPTIONS, Command.SCREEN, 1),
					refreshCommand = new Command(Strings.REFRESH, Command.SCREEN, 2);


	/**
	 * There is one cached screen per filter value, 0 to 2, and the filter indexes this array
	 * directly.
	 */
	private static GraphListScreen[] instances = new GraphListScreen[3];
	/**
	 * This flag is shared across all filters, so only one LoaderThread runs until onLoadFinished
	 * clears the flag.
	 */
	private static boolean loadingStarted = false;

	// --- INITIALIZATION AND PROGRAM FLOW CONTROL ---

	/**
	 * Create a new list of graphs.
	 *
	 * @param  filter  The type of graphs to display.
	 */
	private GraphListScreen(int filter, LoadCallback callback) {
		// Create the screen.
		super(Strings.GRAPH_LIST_TITLE, IMPLICIT);

		// Set the filter mode.
		this.filterMode = filter;

		try {
			// Add a command for going to the last screen.
			setCommandListener(this);
			addCommand(Navigator.backCommand());

			// Add a Select command for opening the graph.
			setSelectCommand(selectCommand);
			// The select command is also set as the implicit select command, so choosing an item
			// opens the graph directly.
			addCommand(optionsCommand);
			addCommand(refreshCommand);

			// Populate the list.
			populate(callback);

			// Register for graph store notifications.
			GraphStore.get().register(this);
		} catch (Exception e) {
			System.err.println(e.getMessage());
			e.printStackTrace();
		}
	}

	public static synchronized GraphListScreen getInstance(int filter,
	        LoadCallback callback) {
		// Only filter 1 is available unless the app is unlocked.
		if (filter != 1 && !Settings.isUnlocked()) {
			// When the app is locked, any request falls back to filter 1, so the instances at 0
			// and 2 are never created.
			filter = 1;
		}

		if (instances[filter] == null) {
			// The callback only reaches the first construction for each filter; later calls return
			// the cached screen without loading again.
			instances[filter] = new GraphListScreen(filter, callback);
		}
		return instances[filter];
	}

	public static synchronized void startLoading(int filter) {
		if (!loadingStarted) {
			loadingStarted = true;
			new LoaderThread(filter).start();
		}
	}

	// Filter 0 matches all graphs, 1 the non-built-in ones and 2 the built-in ones.
	private static boolean matchesFilter(GraphRecord r, int filter) {
		if (r == null) {
			return false;
		}
		if (filter == 0 ||
		        (filter == 1 && !r.builtin) ||
		        (filter == 2 && r.builtin)) {
			return true;
		}
		return false;
	}

	// --- INITIALIZATION AND PROGRAM FLOW CONTROL ---

	// --- LIST MANIPULATION METHODS ---

	/**
	 * Force the list of graphs to be reloaded.
	 */

	public final void reload() {
		populate(null);
	}

	/**
	 * Populate the list with graphs.
	 */

	private void populate(LoadCallback callback) {
		try {
			// Clear the list.
			deleteAll();
			// The graphs vector is rebuilt in step with the list, so index i in the list matches
			// element i in the vector.
			graphs.removeAllElements();

			// Get the stored records.
			Vector g = GraphStore.get().records();
			GraphRecord r;

			// Update the list.
			for (int i = 0; i < g.size(); i ++) {
				r = (GraphRecord) g.elementAt(i);
				if (matchesFilter(r, filterMode)) {
					graphs.addElement(r);
					append(r.name, Settings.showDescriptions() ? r.description() : null);
				}
				// Progress is reported once for every stored record, whether it matches the filter
				// or not, so the count equals the store size.
				if (callback != null) {
					callback.progress();
				}
			}

			// Select the first entry, if it exists.
			if (graphs.size() > 0) {
				setSelectedIndex(0, true);
			}

			if (callback != null) {
				callback.done();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// --- LIST MANIPULATION METHODS ---

	// --- CALLBACKS ---

	/**
	 * Respond to the list's commands.
	 */

	public final void commandAction(Command action, Displayable disp) {
		// An empty list has no selected graph, so select and options then do nothing.
		if (action == selectCommand && size() > 0) {
			GraphRecord g = (GraphRecord) graphs.elementAt(getSelectedIndex());
			// Built-in graphs open in the shared controller; all others open in GraphViewer.myGraphsController.
			GraphController c = g.builtin ? Controllers.getController() : GraphViewer.myGraphsController;
			c.open(g);
			c.display();
		} else if (action == optionsCommand && size() > 0) {
			Navigator.get().show(new GraphOptionsScreen(this, (GraphRecord) graphs.elementAt(getSelectedIndex())), this);
		} else if (action == refreshCommand) {
			GraphStore.get().refresh();
		} else {
			Navigator.get().handleCommand(action);
		}
	}

	// --- CALLBACKS ---
	// Counts the number of records that match the filter.
	static int countMatching(int filter) {
		int total = 0;
		Vector g = GraphStore.get().records();
		GraphRecord r;
		for (int i = 0; i < g.size(); i++) {
			r = (GraphRecord) g.elementAt(i);
			if (matchesFilter(r, filter)) {
				total++;
			}
		}
		return total;
	}

	static boolean onLoadFinished(boolean ok) {
		// This clears the shared flag so that startLoading can start a new loader. It always
		// returns false.
		loadingStarted = false;
		return false;
	}
}
