package unnamed;

import graph.GraphViewer;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemCommandListener;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

/**
 * Displays a form for entering a numeric value.
 */

public final class InputForm
        extends Form
        implements CommandListener, ItemCommandListener {
	/**
	 * UI components.
	 */
	private StringItem headerItem = new StringItem(null, Strings.INPUT_HEADER, Item.PLAIN),
					   valueItem = new StringItem(Strings.VALUE_LABEL, Settings.getValueText(), Item.PLAIN);
	/**
	 * The field is numeric and holds at most 10 characters. An empty entry is still passed to
	 * Settings.setValue.
	 */
	private TextField nameField = new TextField(Strings.INPUT_LABEL, "", 10, TextField.NUMERIC);
	private StringItem actionItem = new StringItem(null, Strings.OK, Item.BUTTON);

	private Command okCommand = new Command(Strings.OK, Command.SCREEN, 1),
					openItemCommand = new Command(Strings.OK, Command.ITEM, 1);

	// --- INITIALIZATION AND PROGRAM FLOW CONTROL ---

	/**
	 * Create a new Input Form.
	 */

	public InputForm() {
		// Create a new Form.
		super(Strings.INPUT_TITLE);

		try {
			// Listen for command events.
			setCommandListener(this);

			// Add a command for returning to the previous screen.
			addCommand(Navigator.backCommand());

			// Add the OK command.
			addCommand(okCommand);

			// Add UI components.
			append(headerItem);
			append(valueItem);
			append(nameField);
			append(actionItem);

			// The OK button item triggers openItemCommand, which is handled the same way as the
			// screen's OK command.
			actionItem.setDefaultCommand(openItemCommand);
			actionItem.setItemCommandListener(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// --- INITIALIZATION AND PROGRAM FLOW CONTROL ---

	// --- USER INTERFACE EVENT HANDLING ---

	public final void commandAction(Command action, Displayable disp) {
		if (action == okCommand || action == openItemCommand) {
			// The value is stored before the unlock check, so it is saved even when the locked
			// message is shown.
			Settings.setValue(nameField.getString());

			// Check if the app is registered.
			if (Settings.isUnlocked() == false) {
				// Show the locked message.
				Navigator.get().show(Strings.LOCKED_MESSAGE);
			} else {
				Navigator.get().show(Controllers.getController());
			}
		} else if (Navigator.isBack(action)) {
			// The back command goes to the main menu instead of through the Navigator's default
			// back handling.
			Navigator.get().show(GraphViewer.mainMenu);
		} else {
			Navigator.get().handleCommand(action);
		}
	}

	public final void commandAction(Command action, Item item) {
		// Item commands are forwarded to the screen-level handler, so both paths share the same
		// logic.
		commandAction(action, this);
	}

	// --- USER INTERFACE EVENT HANDLING ---
}
