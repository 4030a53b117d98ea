/*
 * Checks GraphStore, the shared singleton holding the built-in graphs plus the parsed files of the
 * graph folder, through GraphListScreen.countMatching, whose filter 0 counts all graphs, 1 the
 * folder's files and 2 the built-ins. Tests write files under the emulator's file root and call
 * refresh to re-read them. The tests never delete what they write, so each test compares counts
 * against those it took at its own start.
 */
package unnamed;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * GraphStore: the built-in graphs, the folder's files and the list filters over them.
 */
public class GraphStoreTest {
	@BeforeClass
	public static void start() {
		Emulator.start();
	}

	/** Writes a file into the graph folder. */
	static void write(String file, String text) throws IOException {
		// FileWriter replaces any earlier file of the same name, so rerunning a test keeps one
		// copy of each file.
		FileWriter w = new FileWriter(new File(Emulator.fsRoot(), "graphs/" + file));
		w.write(text);
		w.close();
	}

	/** Whether the store holds a graph of this name. */
	static boolean has(String name) {
		for (int i = 0; i < GraphStore.get().records().size(); i++) {
			if (((GraphRecord) GraphStore.get().records().elementAt(i)).name.equals(name)) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void filtersCountFilesAndBuiltins() throws IOException {
		int all = GraphListScreen.countMatching(0), mine = GraphListScreen.countMatching(1),
				builtin = GraphListScreen.countMatching(2);
		assertEquals(3, builtin);
		write("filterA.graph", "name=A\nf=x+y\n");
		write("filterB.graph", "name=B\nf=x*y\n");
		GraphStore.get().refresh();
		assertEquals(mine + 2, GraphListScreen.countMatching(1));
		assertEquals(builtin, GraphListScreen.countMatching(2));
		assertEquals(all + 2, GraphListScreen.countMatching(0));
		// Built-ins come first: element 0 is still a built-in after the two files are added.
		assertTrue(((GraphRecord) GraphStore.get().records().elementAt(0)).builtin);
	}

	@Test
	public void builtinsParseIntoEachKind() {
		String kinds = "";
		for (Object o : GraphStore.get().records()) {
			GraphRecord r = (GraphRecord) o;
			// Only built-in records are parsed here; a file's record gives an empty array and adds
			// no kinds.
			for (PlotItem p : r.builtin ? ItemFactory.createItems(r.functions) : new PlotItem[0]) {
				assertNotNull(r.name, p);
				kinds += p.getClass().getSimpleName() + " ";
			}
		}
		assertTrue(kinds, kinds.contains("Function2D ") && kinds.contains("SliceFunction")
				&& kinds.contains("ParametricSurface"));
	}

	@Test
	public void malformedFileIsSkipped() throws IOException {
		int mine = GraphListScreen.countMatching(1);
		write("broken.graph", "this is no graph\n");
		// Only the well-formed file may add to the folder count; the broken one must be dropped
		// without an exception reaching the test.
		write("good.graph", "name=Good\nx=-2,2\nf=x^2-y\n");
		GraphStore.get().refresh();
		assertEquals(mine + 1, GraphListScreen.countMatching(1));
		assertTrue(has("Good"));
	}

	@Test
	public void missingFolderGivesBuiltinsOnly() {
		String folder = Settings.folderPath;
		// Points the store at a folder that is not there; the finally block restores the path and
		// refreshes so later tests see the real folder again.
		Settings.folderPath = "nofolder/";
		try {
			GraphStore.get().refresh();
			assertEquals(0, GraphListScreen.countMatching(1));
			assertTrue(GraphListScreen.countMatching(2) > 0);
		} finally {
			Settings.folderPath = folder;
			GraphStore.get().refresh();
		}
	}

	@Test
	public void refreshReloadsRegisteredHandlers() {
		final boolean[] reloaded = new boolean[1];
		// The one-element array lets the lambda record the call, since a lambda may only capture
		// effectively final locals.
		GraphStore.get().register(() -> reloaded[0] = true);
		GraphStore.get().refresh();
		assertTrue(reloaded[0]);
	}

	@Test
	public void lockedFallsBackToOwnGraphs() {
		// While locked, requests for filters 0 and 2 must give the same instance as filter 1.
		assertFalse(Settings.isUnlocked());
		GraphListScreen mine = GraphListScreen.getInstance(1, null);
		assertSame(mine, GraphListScreen.getInstance(0, null));
		assertSame(mine, GraphListScreen.getInstance(2, null));
	}
}
