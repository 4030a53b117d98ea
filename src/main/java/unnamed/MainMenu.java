/*
 * Shows a fixed menu of eight entries and turns the chosen index into a navigation action: the six
 * page entries each open a NavigationEvent pairing a title with its text, the seventh opens Extras
 * and the last shows an ExitRequest. Any other command, such as the one from
 * Navigator.backCommand(), is handed to Navigator.handleCommand.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

public final class MainMenu extends List implements CommandListener {
	private Command selectCommand = new Command(Texts.select, Command.OK, 0);
	

	public MainMenu() {
		super(Texts.menuTitle, List.IMPLICIT);
		setSelectCommand(selectCommand);
        setCommandListener(this);
        addCommand(Navigator.backCommand());
        
        // Append order fixes the indexes tested in commandAction; adding or reordering an entry
        // means updating both places together.
        append(Texts.firstPageTitle, null);
    	append(Texts.secondPageTitle, null);
    	append(Texts.thirdPageTitle, null);
    	append(Texts.fourthPageTitle, null);
    	append(Texts.fifthPageTitle, null);
        append(Texts.sixthPageTitle, null);
        append(Texts.extras, null);
        append(Texts.exit, null);
	}

	public final void commandAction(Command c, Displayable d) {
		if (c == selectCommand) {
			if (getSelectedIndex() == 0) {
            	// The page title passed here is the same Texts constant used as the menu label, so
            	// the page heading matches the entry chosen.
            	Navigator.getInstance().show(new NavigationEvent(Texts.firstPageTitle, Texts.firstPageText));
            } else if (getSelectedIndex() == 1) {
            	Navigator.getInstance().show(new NavigationEvent(Texts.secondPageTitle, Texts.secondPageText));
            } else if (getSelectedIndex() == 2) {
            	Navigator.getInstance().show(new NavigationEvent(Texts.thirdPageTitle, Texts.thirdPageText));
            } else if (getSelectedIndex() == 3) {
            	Navigator.getInstance().show(new NavigationEvent(Texts.fourthPageTitle, Texts.fourthPageText));
            } else if (getSelectedIndex() == 4) {
            	Navigator.getInstance().show(new NavigationEvent(Texts.fifthPageTitle, Texts.fifthPageText));
            } else if (getSelectedIndex() == 5) {
            	Navigator.getInstance().show(new NavigationEvent(Texts.sixthPageTitle, Texts.sixthPageText));
            } else if (getSelectedIndex() == 6) {
            	// Extras is opened directly rather than through a NavigationEvent.
            	Extras.open();
            } else if (getSelectedIndex() == 7) {
            	Navigator.getInstance().show(new ExitRequest());

            }
        } else {
            Navigator.getInstance().handleCommand(c);
        }
		
	}
}
