package unnamed;

import java.io.IOException;
import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemCommandListener;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

/**
 * Saves the graph of a view, with the range the view shows, as a .graph file in a chosen folder.
 */

public final class FileScreen
        extends Form
        implements CommandListener, ItemCommandListener {
	/**
	 * The view whose graph is saved.
	 */
	private GraphView view;
	/**
	 * UI components: the file name and the folder, which the Browse item command changes.
	 */
	private TextField nameField;
	/**
	 * The item shows Settings.folderPath as it is when this screen is created.
	 */
	private StringItem folderItem = new StringItem(Strings.FOLDER_LABEL, Settings.folderPath, Item.HYPERLINK);

	/**
	 * commandAction compares commands by identity, so these instances must be the ones that are
	 * added.
	 */
	private Command saveCommand = new Command(Strings.SAVE, Command.SCREEN, 1),
					browseCommand = new Command(Strings.BROWSE, Command.ITEM, 1);

	// --- INITIALIZATION AND PROGRAM FLOW CONTROL ---

	/**
	 * Create a new File Screen.
	 *
	 * @param  view  The view whose graph is saved.
	 */

	public FileScreen(GraphView view) {
		// Create a new Form.
		super(Strings.SAVE_TITLE);
		this.view = view;

		// Any failure here is printed, and the form keeps whatever was added before it.
		try {
			// The name starts as the graph's name.
			nameField = new TextField(Strings.NAME_LABEL, view.getRecord().name, 64, TextField.ANY);

			// Listen for command events.
			setCommandListener(this);

			// Add the back and save commands.
			addCommand(Navigator.backCommand());
			addCommand(saveCommand);

			// Add UI components.
			append(nameField);
			append(folderItem);

			// The folder item opens the folder browser; so does the same command on the screen,
			// for phones that give items no commands.
			addCommand(browseCommand);
			// As the default command, Browse runs when the folder item itself is selected.
			folderItem.setDefaultCommand(browseCommand);
			folderItem.setItemCommandListener(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// --- INITIALIZATION AND PROGRAM FLOW CONTROL ---

	// --- USER INTERFACE EVENT HANDLING ---

	/**
	 * Respond to command events.
	 *
	 * @param  action  The command that generated the event.
	 * @param  disp    The object from which the event originated.
	 */

	public final void commandAction(Command action, Displayable disp) {
		if (action == saveCommand) {
			save();
		} else if (action == browseCommand) {
			// The screen command is passed to the item handler, so both paths open the same
			// browser.
			commandAction(action, folderItem);
		} else {
			Navigator.get().handleCommand(action);
		}
	}

	/**
	 * Respond to the folder item's Browse command.
	 *
	 * @param  action  The command that generated the event.
	 * @param  item    The folder item.
	 */

	public final void commandAction(Command action, Item item) {
		// The browser is given the folder item so it can change what the item shows.
		Navigator.get().show(new FileBrowser(folderItem));
	}

	// --- USER INTERFACE EVENT HANDLING ---

	// --- SAVING ---

	/**
	 * Save the graph, keep the folder in the settings, refresh the store and go back; a missing
	 * folder or name, or a failed write, shows a message instead.
	 */

	private void save() {
		String name = nameField.getString();

		// The folder is checked before the name, so a screen with both empty reports the missing
		// folder.
		if (Settings.folderPath.length() == 0) {
			Navigator.get().show(Strings.NO_FOLDER);
		} else if (name.length() == 0) {
			Navigator.get().show(Strings.EMPTY_NAME);
		} else {
			try {
				write("file:///" + Settings.folderPath + name + ".graph", createRecord(name).toText());
				// The settings are saved only after the write succeeds.
				Settings.save();
				// The store is read again so the new file appears in the graph lists.
				GraphStore.get().refresh();
				// The screen goes back before the message is shown, so the message is the last
				// thing shown.
				Navigator.get().goBack();
				Navigator.get().show(Strings.SAVED);
			} catch (IOException e) {
				// Only an IOException becomes the failure message.
				e.printStackTrace();
				Navigator.get().show(Strings.SAVE_FAILED);
			}
		}
	}

	/**
	 * Copy the view's graph as a user graph with the range that the view shows.
	 *
	 * @param   name  The new graph's name.
	 * @return  The graph to save.
	 */

	private GraphRecord createRecord(String name) {
		// builtin is left false, so the copy counts as a user graph.
		GraphRecord source = view.getRecord();
		ViewRange range = view.getRange();
		GraphRecord r = new GraphRecord();

		r.name = name;
		r.colored = source.colored;
		// The array is shared, not copied, so changing a function text in one record changes it in
		// the other.
		r.functions = source.functions;
		r.xMin = range.xMin;
		r.xMax = range.xMax;
		r.yMin = range.yMin;
		r.yMax = range.yMax;
		r.zMin = range.zMin;
		r.zMax = range.zMax;
		r.uMin = range.uMin;
		r.uMax = range.uMax;
		r.vMin = range.getVMin();
		r.vMax = range.getVMax();
		return r;
	}

	/**
	 * Write a text as UTF-8 into a file, creating the file or replacing its content.
	 *
	 * @param   url   The file's URL.
	 * @param   text  The text.
	 * @throws  IOException  When the file can't be written.
	 */

	private static void write(String url, String text) throws IOException {
		FileConnection file = (FileConnection) Connector.open(url);
		try {
			if (file.exists()) {
				// An existing file is emptied first, so a shorter text leaves none of the old
				// bytes behind it.
				file.truncate(0);
			} else {
				file.create();
			}
			OutputStream out = file.openOutputStream();
			try {
				// UTF-8 matches what GraphStore.readFile decodes.
				out.write(text.getBytes("UTF-8"));
			} finally {
				out.close();
			}
		} finally {
			// The stream is closed before the connection, and both are closed even when the write
			// fails.
			file.close();
		}
	}

	// --- SAVING ---
}
