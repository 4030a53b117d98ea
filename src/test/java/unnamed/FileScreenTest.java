/*
 * Drives the save screen and the folder browser inside the emulator that Emulator.start brings up
 * once, pressing their commands directly and checking the results on the emulator's file system,
 * in the graph store and in Settings.folderPath. Tests that change Settings.folderPath set it back
 * to graphs/ so that later tests find the default folder.
 */
package unnamed;

import static org.junit.Assert.*;
import static unnamed.MenuAndSettingsTest.field;
import static unnamed.MenuAndSettingsTest.select;

import java.io.File;

import javax.microedition.io.file.FileConnection;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Saving a graph through the save screen and choosing its folder in the folder browser.
 */
public class FileScreenTest {
	@BeforeClass
	public static void start() {
		Emulator.start();
	}

	/** Enters a name and presses Save. */
	static void save(FileScreen s, String name) throws Exception {
		((TextField) s.get(0)).setString(name);
		s.commandAction((Command) field(s, "saveCommand"), s);
	}

	@Test
	public void saveWritesTheShownRangeAndTheStoreReadsItBack() throws Exception {
		GraphCanvas c = new GraphCanvas(GraphViewTest.record());
		Navigator.get().show(c);
		// The top left corner is the save tap, which makes a FileScreen current.
		GraphViewTest.tap(c, 5, 5);
		FileScreen s = (FileScreen) Navigator.get().getCurrent();
		((GraphView) field(c, "view")).zoomInX();
		// Puts 50 lines of f=x in the file first; expecting one function, x+y, afterwards shows
		// that saving replaces the file's contents.
		GraphStoreTest.write("Zoomed.graph", new String(new char[50]).replace("\0", "f=x\n"));
		save(s, "Zoomed");
		assertSame(c, Navigator.get().getCurrent());
		GraphRecord r = null;
		// Records are searched by name; if none matches, r stays null and the assertion below
		// fails.
		for (int i = 0; i < GraphStore.get().records().size(); i++) {
			GraphRecord g = (GraphRecord) GraphStore.get().records().elementAt(i);
			if (g.name.equals("Zoomed")) {
				r = g;
			}
		}
		assertFalse(r.builtin);
		assertEquals("x+y", r.functions[0]);
		assertEquals(1, r.functions.length);
		assertEquals(4, r.xMax, 1e-9);
		assertEquals(-5, r.yMin, 0);
	}

	@Test
	public void saveNeedsAFolderAndAName() throws Exception {
		FileScreen s = new FileScreen(new GraphView(GraphViewTest.record(), 100, 100));
		Navigator.get().show(s);
		save(s, "");
		Settings.folderPath = "";
		save(s, "NoFolder");
		// Restored before the asserts, so a failure cannot leave the folder empty for other tests.
		Settings.folderPath = "graphs/";
		assertSame(s, Navigator.get().getCurrent());
		assertFalse(new File(Emulator.fsRoot(), "graphs/.graph").exists());
		assertFalse(new File(Emulator.fsRoot(), "NoFolder.graph").exists());
	}

	@Test
	public void browserGoesUpAndChoosesTheFolder() throws Exception {
		new File(Emulator.fsRoot(), "a/b/c").mkdirs();
		StringItem item = new StringItem(null, "");
		FileBrowser b = new FileBrowser(item);
		int a = 0;
		// Root entries come in no fixed order, so the test searches for a/.
		while (!b.getString(a).equals("a/")) {
			a++;
		}
		select(b, a, "enterCommand");
		select(b, 0, "enterCommand");
		assertEquals("a/b/", b.getTitle());
		b.commandAction((Command) field(b, "parentCommand"), b);
		assertEquals("a/", b.getTitle());
		assertFalse(((FileConnection) field(b, "connection")).isOpen());
		select(b, 0, "chooseCommand");
		assertEquals("a/b/", item.getText());
		assertEquals("a/b/", Settings.folderPath);
		Settings.folderPath = "graphs/";
	}
}
