package unnamed;

import java.io.File;

import graph.GraphViewer;

import org.microemu.app.Headless;

/**
 * Starts the program once per test run in MicroEmulator without a window, sharing its classes
 * with the tests, with records in memory and the file system rooted in a new temporary folder.
 */
final class Emulator {
	/**
	 * The file system's root folder.
	 */
	private static File root;

	/**
	 * Start the program unless it runs already; the main menu is then current.
	 */
	static synchronized void start() {
		// root doubles as the "already started" mark. The method is synchronized so two tests
		// never start the program twice.
		if (root == null) {
			try {
				// The temporary file only reserves a unique name. Deleting it lets mkdirs make a
				// folder tree under that name.
				File home = File.createTempFile("phone", "");
				home.delete();
				root = new File(home, ".microemulator/filesystem");
				new File(root, "graphs").mkdirs();
				// Set before the emulator starts, so its file system root is the folder made
				// above.
				System.setProperty("user.home", home.getPath());
			} catch (java.io.IOException e) {
				throw new RuntimeException(e);
			}
			Headless.main(new String[] {"--usesystemclassloader", "--rms", "memory",
					"--impl", "org.microemu.cldc.file.FileSystem", "graph.GraphViewer"});
		}
		// This is checked on every call, so a failed start stops every test that needs it.
		if (GraphViewer.mainMenu == null) {
			throw new IllegalStateException("The program did not start");
		}
	}

	/**
	 * Get the file system's root folder; its folder graphs/ is the graph folder.
	 *
	 * @return  The root folder.
	 */
	static File fsRoot() {
		return root;
	}
}
