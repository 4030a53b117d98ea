package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

/**
 * Shows a graph's name and functions, and sends the graph by SMS to a phone number.
 */
public final class GraphOptionsScreen
        extends Form
        implements CommandListener {
	/**
	 * The graph shown.
	 */
	private GraphRecord record;

	/**
	 * The phone number to send the graph to.
	 */
	private TextField numberField = new TextField(Strings.PHONE_LABEL, "", 20, TextField.PHONENUMBER);

	/**
	 * The command for sending the graph.
	 */
	private Command sendCommand = new Command(Strings.SEND, Command.SCREEN, 1);

	// --- INITIALIZATION AND PROGRAM FLOW CONTROL ---

	/**
	 * Create the options of a graph. Back returns to the list through the Navigator.
	 *
	 * @param  list    The list the graph was chosen in.
	 * @param  record  The graph.
	 */

	public GraphOptionsScreen(GraphListScreen list, GraphRecord record) {
		super(Strings.OPTIONS_TITLE);
		this.record = record;

		append(new StringItem(Strings.NAME_LABEL, record.name));
		for (int i = 0; i < record.functions.length; i ++) {
			// Only the first function carries the label, so it appears once above the list.
			append(new StringItem(i == 0 ? Strings.FUNCTIONS_LABEL : null, record.functions[i]));
		}
		append(numberField);

		addCommand(sendCommand);
		addCommand(Navigator.backCommand());
		setCommandListener(this);
	}

	// --- INITIALIZATION AND PROGRAM FLOW CONTROL ---

	// --- CALLBACKS ---

	/**
	 * Send the graph, or pass the command to the Navigator.
	 *
	 * @param  action  The command.
	 * @param  disp    The screen of the command.
	 */

	public final void commandAction(Command action, Displayable disp) {
		if (action == sendCommand) {
			// The field allows at most 20 characters of phone-number input.
			String number = numberField.getString();
			// An empty number shows a message and sends nothing.
			if (number.length() == 0) {
				Navigator.get().show(Strings.NO_NUMBER);
			} else {
				try {
					// The message body is the same text a .graph file holds.
					Graph3DView.sendSms(number, record.toText());
					Navigator.get().show(Strings.SMS_SENT);
				} catch (Exception e) {
					e.printStackTrace();
					Navigator.get().show(Strings.SMS_FAILED);
				}
			}
		} else {
			Navigator.get().handleCommand(action);
		}
	}

	// --- CALLBACKS ---
}
