package unnamed;

import java.io.IOException;
import java.util.Enumeration;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.io.file.FileSystemRegistry;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;

public final class FileBrowser extends List implements ScreenListener, CommandListener {
	private String path = "";
	private FileConnection connection;
	private Command enterCommand = new Command(Texts.open, Command.OK, 1);
	private Command chooseCommand = new Command(Texts.choose, Command.SCREEN, 1);
	private Command parentCommand = new Command(Texts.back, Command.BACK, 1);
	private StringItem targetItem;
	
	public FileBrowser(StringItem targetItem) {
		super("", List.IMPLICIT);
		try {
			this.targetItem = targetItem;
			setCommandListener(this);
			// Makes the list's select action fire enterCommand, so picking an entry opens it.
			setSelectCommand(enterCommand);
			addCommand(parentCommand);
			addCommand(chooseCommand);
			loadRoots();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns true at the root level, otherwise whether path has at least one subdirectory; false
	 * tells commandAction to accept path as the choice.
	 */
	private boolean refresh() {
		setTitle(path);

		if (path.length() == 0) {
			loadRoots();
			return true;
		}

		return loadDirectory();
	}

	private void loadRoots() {
		deleteAll();

		Enumeration e = FileSystemRegistry.listRoots();

		while (e.hasMoreElements()) {
			append((String) e.nextElement(), null);
		}
	}

	private boolean loadDirectory() {
		try {
			boolean hasEntries = false;

			connection = (FileConnection) Connector.open("file:///" + path,
					Connector.READ);

			deleteAll();

			Enumeration e = connection.list();

			while (e.hasMoreElements()) {
				String entry = (String) e.nextElement();

				char ch = entry.charAt(entry.length() - 1);

				// Only names ending in '/' are directories; files are skipped, so a folder holding
				// only files counts as having no entries.
				if (ch == '/') {
					append(entry, null);
					hasEntries = true;
				}
			}
			connection.close();

			if (hasEntries) {
				setSelectedIndex(0, true);
			}

			return hasEntries;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	public final void onScreenChanged(Displayable displayable) {
	}

	public final void onHidden() {
	}

	public final void commandAction(Command c, Displayable d) {
		if (c == enterCommand) {
			path += getString(getSelectedIndex());

			// No subdirectory, or the directory could not be opened, so path itself becomes the
			// choice.
			if (refresh() == false) {
				targetItem.setText(path);
				Settings.folderPath = path;
				Navigator.getInstance().goBack();
			}
		} else if (c == chooseCommand) {
			// Takes the highlighted entry, a child of the folder being shown, not that folder
			// itself.
			path += getString(getSelectedIndex());
			targetItem.setText(path);
			Settings.folderPath = path;
			Navigator.getInstance().goBack();
		} else if (c == parentCommand) {
			// Drops the last segment: "E:/Music/" becomes "E:/", and "E:/" becomes "", which
			// refresh shows as the roots; this relies on every segment ending in '/'.
			String shortenedPath = path.substring(0, 
				path.length() > 0?path.length()-1:0);
			path = path.substring(0, shortenedPath.lastIndexOf('/')+1);
			refresh();
		}
	}
}
