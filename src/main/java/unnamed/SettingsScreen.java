package unnamed;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

/**
 * Shows the boolean settings as one list of check boxes; OK stores and saves them.
 */

public final class SettingsScreen
        extends Form
        implements CommandListener {
	/**
	 * The settings, in the order that okCommand stores them.
	 */
	private ChoiceGroup choices = new ChoiceGroup(null, Choice.MULTIPLE, new String[] {
			Strings.FULL_SCREEN, Strings.OVERLAY, Strings.DESCRIPTIONS,
			Strings.GRID, Strings.AXES, Strings.LABELS}, null);

	private Command okCommand = new Command(Strings.OK, Command.OK, 1);

	// --- INITIALIZATION AND PROGRAM FLOW CONTROL ---

	/**
	 * Create a new Settings Screen showing the current settings.
	 */

	public SettingsScreen() {
		// Create a new Form.
		super(Strings.SETTINGS);

		try {
			// These flags, the labels of choices and the indices read in commandAction share one
			// order. Moving one setting means changing all three.
			choices.setSelectedFlags(new boolean[] {
					Settings.fullScreen, Settings.showOverlay, Settings.descriptions,
					Settings.defaultGridVisible, Settings.defaultAxesVisible, Settings.defaultLabelsVisible});
			append(choices);

			// Listen for command events.
			setCommandListener(this);

			// Add the back and OK commands.
			addCommand(Navigator.backCommand());
			addCommand(okCommand);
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
		if (action == okCommand) {
			// The array must be at least as long as the group, or getSelectedFlags throws. Six
			// matches the six labels.
			boolean[] flags = new boolean[6];
			choices.getSelectedFlags(flags);
			Settings.fullScreen = flags[0];
			Settings.showOverlay = flags[1];
			Settings.descriptions = flags[2];
			Settings.defaultGridVisible = flags[3];
			Settings.defaultAxesVisible = flags[4];
			Settings.defaultLabelsVisible = flags[5];
			// This saves before going back. A failed save is only printed, so the new values still
			// hold until the program ends.
			Settings.save();
			Navigator.get().goBack();
		} else {
			// Back and every other command go to the Navigator and leave the settings unchanged.
			Navigator.get().handleCommand(action);
		}
	}

	// --- USER INTERFACE EVENT HANDLING ---
}
