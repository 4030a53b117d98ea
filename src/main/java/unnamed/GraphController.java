package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

/**
 * The menu of an opened graph: one item per function. Selecting an item shows the graph.
 */
public final class GraphController
        extends List
        implements CommandListener {
	/**
	 * The opened graph.
	 */
	private GraphRecord record;

	/**
	 * The command for showing the graph.
	 */
	private Command selectCommand = new Command(Strings.SELECT, Command.SCREEN, 0);

	// --- INITIALIZATION AND PROGRAM FLOW CONTROL ---

	/**
	 * Create a new, empty graph controller.
	 */

	public GraphController() {
		// In an IMPLICIT list, choosing any item fires selectCommand.
		super(Strings.GRAPH_TITLE, IMPLICIT);
		setSelectCommand(selectCommand);
		addCommand(Navigator.backCommand());
		setCommandListener(this);
	}

	/**
	 * Open a graph: keep the record and list its functions.
	 *
	 * @param  record  The graph to open.
	 */

	public final void open(GraphRecord record) {
		// display draws the record opened most recently.
		this.record = record;
		setTitle(record.name);
		// The list is cleared first, so reopening the controller shows none of the previous
		// graph's functions.
		deleteAll();
		for (int i = 0; i < record.functions.length; i ++) {
			// There is one line per function text, in the record's order.
			append(record.functions[i], null);
		}
	}

	/**
	 * Show the opened graph on a new canvas.
	 */

	public final void display() {
		// Each call draws on a new canvas.
		GraphCanvas canvas = new GraphCanvas(record);
		// The shared controller opens this graph too, so Menu on the canvas comes back to it.
		canvas.openCurrentGraph();
		Navigator.get().show(canvas);
	}

	// --- INITIALIZATION AND PROGRAM FLOW CONTROL ---

	// --- CALLBACKS ---

	/**
	 * Respond to the list's commands.
	 *
	 * @param  action  The command.
	 * @param  disp    The screen of the command.
	 */

	public final void commandAction(Command action, Displayable disp) {
		if (action == selectCommand) {
			// Every item shows the same whole graph, whichever function was chosen.
			display();
		} else {
			Navigator.get().handleCommand(action);
		}
	}

	// --- CALLBACKS ---
}
