package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

/**
 * The Extras list: the graph lists and the unlock form. The order of the items decides which
 * action each selected index runs.
 */
public final class Extras extends List implements CommandListener {
	/**
	 * The command that opens the selected item.
	 */
	private Command selectCommand = new Command(Texts.select, Command.SCREEN, 0);

	/**
	 * Create the Extras list.
	 */
	private Extras() {
		// In an IMPLICIT list, choosing an item fires selectCommand.
		super(Texts.extras, List.IMPLICIT);
		setSelectCommand(selectCommand);
		setCommandListener(this);
		addCommand(Navigator.backCommand());
		// The order of these appends fixes the indexes that commandAction acts on: 0 to 2 are
		// passed to GraphListScreen as the filter. Unlock must stay last, because every index from
		// 3 up opens the InputForm.
		append(Strings.ALL_GRAPHS, null);
		append(Strings.MY_GRAPHS, null);
		append(Strings.BUILTIN_GRAPHS, null);
		append(Strings.UNLOCK, null);
	}

	/**
	 * Show the Extras list.
	 */
	public static void open() {
		Navigator.get().show(new Extras());
	}

	/**
	 * Open the graph list of the selected filter, or the unlock form.
	 *
	 * @param  c  The command.
	 * @param  d  The list.
	 */
	public final void commandAction(Command c, Displayable d) {
		if (c == selectCommand) {
			// Indexes 0 to 2 are the filters all, my and built-in graphs.
			if (getSelectedIndex() < 3) {
				GraphListScreen.startLoading(getSelectedIndex());
			} else {
				// This branch is index 3, the unlock item.
				Navigator.get().show(new InputForm());
			}
		} else {
			// Back and any other command go to the Navigator.
			Navigator.get().handleCommand(c);
		}
	}
}
