package graph;

import javax.microedition.midlet.MIDlet;

import unnamed.GraphController;
import unnamed.MainMenu;
import unnamed.Navigator;
import unnamed.Settings;

/**
 * The MIDlet: loads the settings and shows the main menu.
 */
public final class GraphViewer extends MIDlet {
	/**
	 * The main menu.
	 */
	public static MainMenu mainMenu;
	/**
	 * The controller of the user's own graphs.
	 */
	public static GraphController myGraphsController;

	// --- MIDLET LIFE CYCLE ---

	/**
	 * Start the program, or resume it when it is already set up.
	 */
	protected void startApp() {
		// startApp runs again each time the program resumes, so setup happens only on the first
		// start, while mainMenu is still null. A resume keeps the existing menu and controller.
		if (mainMenu == null) {
			// The Navigator gets the MIDlet before anything else runs, and before it shows the
			// menu below.
			Navigator.get().setMidlet(this);
			Settings.load();
			mainMenu = new MainMenu();
			myGraphsController = new GraphController();
			Navigator.get().show(mainMenu);
		}
	}

	/**
	 * Pause the program; nothing is held that must be let go.
	 */
	protected void pauseApp() {
	}

	/**
	 * End the program.
	 *
	 * @param  unconditional  Whether the program must end.
	 */
	protected void destroyApp(boolean unconditional) {
	}

	// --- MIDLET LIFE CYCLE ---
}
