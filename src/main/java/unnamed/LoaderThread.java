package unnamed;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Gauge;

/**
 * Loads a list of graphs in the background: a form with a gauge shows the progress, then the list
 * is shown.
 */
public final class LoaderThread
        extends Thread
        implements LoadCallback {
	/**
	 * The filter of the list to load.
	 */
	private int filter;

	/**
	 * The gauge, one step for each stored record.
	 */
	private Gauge gauge;

	// --- INITIALIZATION AND PROGRAM FLOW CONTROL ---

	/**
	 * Create a loader thread.
	 *
	 * @param  filter  The filter of the list to load.
	 */

	public LoaderThread(int filter) {
		this.filter = filter;
	}

	/**
	 * Show the loading form, build the list and show it. Back from the list goes to the screen
	 * that was current before the loading form.
	 */

	public void run() {
		try {
			// The back screen is read before the loading form becomes current; read later, it
			// would be the loading form.
			Displayable backTo = Navigator.get().getCurrent();
			Form form = new Form(Strings.LOADING);

			// The gauge's maximum is the record count at this moment, one step per progress call.
			gauge = new Gauge(null, false, GraphStore.get().records().size(), 0);
			form.append(gauge);
			// The loading form is not a screen to go back to.
			Navigator.get().show(form, null);

			// Passing this makes progress move the gauge while the list is built; backTo skips the
			// loading form on the way back.
			Navigator.get().show(GraphListScreen.getInstance(filter, this), backTo);
		} finally {
			// The flag is cleared even when loading fails, so loading can start again.
			GraphListScreen.onLoadFinished(true);
		}
	}

	// --- INITIALIZATION AND PROGRAM FLOW CONTROL ---

	// --- CALLBACKS ---

	/**
	 * Move the gauge one step.
	 */

	public void progress() {
		// gauge is set in run before the list is built, so it is not null here when the list calls
		// back during its build.
		gauge.setValue(gauge.getValue() + 1);
	}

	/**
	 * Called when the list is loaded.
	 */

	public void done() {
	}

	// --- CALLBACKS ---
}
