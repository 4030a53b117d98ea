package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.midlet.MIDlet;

/**
 * Shows the program's screens and remembers the way back through them. A screen that is shown
 * again while it is still on the way back cuts the way back to where it stood, so going back and
 * forth between two screens does not pile them up.
 */
public final class Navigator implements CommandListener {
	/**
	 * The one navigator.
	 */
	private static final Navigator instance = new Navigator();
	/**
	 * The back command that every screen shares.
	 */
	private static final Command backCommand = new Command(Texts.back, Command.BACK, 1);

	/**
	 * The running MIDlet.
	 */
	private MIDlet midlet;
	/**
	 * The screen shown last.
	 */
	private Displayable current;
	/**
	 * The screens to go back to, the latest last.
	 */
	private Vector history = new Vector();

	// --- INITIALIZATION AND PROGRAM FLOW CONTROL ---

	/**
	 * Get the navigator.
	 *
	 * @return  The one navigator.
	 */
	public static Navigator get() {
		return instance;
	}

	/**
	 * Get the navigator.
	 *
	 * @return  The one navigator.
	 */
	public static Navigator getInstance() {
		return instance;
	}

	/**
	 * Set the MIDlet whose display shows the screens.
	 *
	 * @param  midlet  The running MIDlet.
	 */
	public final void setMidlet(MIDlet midlet) {
		this.midlet = midlet;
	}

	/**
	 * Get the shared back command.
	 *
	 * @return  The back command.
	 */
	public static Command backCommand() {
		return backCommand;
	}

	/**
	 * Tell whether a command is the back command.
	 *
	 * @param   c  The command.
	 * @return  true for the back command.
	 */
	public static boolean isBack(Command c) {
		// Only the shared instance counts as back; a separately made BACK command does not.
		return c == backCommand;
	}

	// --- INITIALIZATION AND PROGRAM FLOW CONTROL ---

	// --- SHOWING SCREENS ---

	/**
	 * Show a screen; going back from it returns to the current one.
	 *
	 * @param  next  The screen to show.
	 */
	public final void show(Displayable next) {
		show(next, current);
	}

	/**
	 * Show a screen; going back from it returns to the given one.
	 *
	 * @param  next    The screen to show.
	 * @param  backTo  The screen to go back to, or null.
	 */
	public final void show(Displayable next, Displayable backTo) {
		// A screen already on the way back cuts history to the screens before it, and backTo is
		// ignored; for example [A, B, C] and show(B) leave [A].
		int i = history.indexOf(next);
		if (i >= 0) {
			history.setSize(i);
		} else if (backTo != null && backTo != next) {
			history.addElement(backTo);
		}
		setCurrent(next);
	}

	/**
	 * Show a message over the current screen.
	 *
	 * @param  message  The message.
	 */
	public final void show(String message) {
		// current is not changed, so the alert never enters the way back.
		Alert alert = new Alert(null, message, null, AlertType.INFO);
		alert.setTimeout(Alert.FOREVER);
		// Shown after the screens already on their way, and then back to the current one.
		Display.getDisplay(midlet).setCurrent(alert);
	}

	/**
	 * Show a page of text with the back command.
	 *
	 * @param  event  The page's title and text.
	 */
	public final void show(NavigationEvent event) {
		Form page = new Form(event.title);
		page.append(event.text);
		page.addCommand(backCommand);
		// The page's back command comes to this navigator, which goes back.
		page.setCommandListener(this);
		show(page);
	}

	/**
	 * End the program.
	 *
	 * @param  request  The exit request.
	 */
	public final void show(ExitRequest request) {
		// The MIDP call notifyDestroyed does not call destroyApp, so anything to keep must be done
		// before.
		midlet.notifyDestroyed();
	}

	/**
	 * Go back to the screen before the current one; nothing happens when there is none.
	 */
	public final void goBack() {
		if (history.size() > 0) {
			// The current screen is not pushed, so going back cannot be undone by going forward.
			Displayable previous = (Displayable) history.lastElement();
			history.removeElementAt(history.size() - 1);
			setCurrent(previous);
		}
	}

	/**
	 * Get the screen shown last.
	 *
	 * @return  The current screen.
	 */
	public final Displayable getCurrent() {
		return current;
	}

	/**
	 * Make a screen current and tell it which screen it follows.
	 *
	 * @param  next  The screen to show.
	 */
	private void setCurrent(Displayable next) {
		// The old screen is kept so the listener learns which screen it follows.
		Displayable previous = current;
		current = next;
		Display.getDisplay(midlet).setCurrent(next);
		// The listener runs after the display has been set.
		if (next instanceof ScreenListener) {
			((ScreenListener) next).onScreenChanged(previous);
		}
	}

	// --- SHOWING SCREENS ---

	// --- COMMAND HANDLING ---

	/**
	 * Handle a command that a screen leaves to the navigator: back goes back.
	 *
	 * @param  c  The command.
	 */
	public final void handleCommand(Command c) {
		// Commands other than back are ignored.
		if (isBack(c)) {
			goBack();
		}
	}

	/**
	 * Handle the commands of the text pages.
	 *
	 * @param  c  The command.
	 * @param  d  The page.
	 */
	public final void commandAction(Command c, Displayable d) {
		handleCommand(c);
	}

	// --- COMMAND HANDLING ---
}
