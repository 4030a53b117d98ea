package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;

/**
 * Holds the stored graphs: the built-in graphs first, then the graphs read from the .graph files
 * in the folder that Settings.folderPath names.
 */
public final class GraphStore {
	/**
	 * The one store.
	 */
	private static GraphStore instance;

	/**
	 * The records, or null until the folder has been read once.
	 */
	private Vector records;

	/**
	 * The handlers that are told when the records are read again.
	 */
	private Vector handlers = new Vector();

	// --- INITIALIZATION AND PROGRAM FLOW CONTROL ---

	/**
	 * Get the one store, creating it on the first call.
	 *
	 * @return The store.
	 */

	public static synchronized GraphStore get() {
		// The method is synchronized so that a first call from two threads creates only one store.
		if (instance == null) {
			instance = new GraphStore();
		}
		return instance;
	}

	/**
	 * Get the stored graphs. The folder is read on the first call only.
	 *
	 * @return A Vector of GraphRecord: the built-in graphs, then the graphs of the folder.
	 */

	public synchronized Vector records() {
		// The folder is read on the first call, or again only through refresh.
		if (records == null) {
			load();
		}
		// The live Vector is returned. load replaces it with a new one rather than changing it, so
		// an old reference keeps its old contents.
		return records;
	}

	/**
	 * Add a handler that is reloaded after each refresh.
	 *
	 * @param  handler  The handler to add.
	 */

	public synchronized void register(ListHandler handler) {
		handlers.addElement(handler);
	}

	/**
	 * Read the folder again, then reload each registered handler.
	 */

	public void refresh() {
		// The lock is held only while reading; the handlers run after it is released.
		synchronized (this) {
			load();
		}
		for (int i = 0; i < handlers.size(); i ++) {
			((ListHandler) handlers.elementAt(i)).reload();
		}
	}

	// --- INITIALIZATION AND PROGRAM FLOW CONTROL ---

	// --- LOADING ---

	/**
	 * Build the records anew: the built-in graphs, then the files of the folder.
	 */

	private void load() {
		Vector v = new Vector();

		// The built-in graphs: one of each kind of item.
		v.addElement(create("Saddle", true, new String[] {"x*y/5"}));
		// Each entry uses the function-text form that a .graph file's f line holds.
		v.addElement(create("Sphere", false, new String[] {"x^2+y^2+z^2=9"}));

		// A hyperbolic cylinder: cosh(u) and e^u-cosh(u) (that is sinh(u)) draw a hyperbola.
		GraphRecord r = create("Hyperbolic sheet", false, new String[] {"cosh(u)-2;v;e^u-cosh(u)"});
		// These bounds replace the defaults of 0..1 for u and v.
		r.uMin = -2;
		r.uMax = 2;
		r.vMin = -4;
		r.vMax = 4;
		v.addElement(r);

		readFolder(v);
		// records is set only after the list is complete, so readers never see it half filled.
		records = v;
	}

	/**
	 * Create a built-in graph with GraphRecord's range, -5..5 on each axis.
	 *
	 * @param  name       The graph's name.
	 * @param  colored    Whether the graph is coloured.
	 * @param  functions  The graph's function texts.
	 * @return The record.
	 */

	private static GraphRecord create(String name, boolean colored, String[] functions) {
		GraphRecord r = new GraphRecord();
		r.name = name;
		r.builtin = true;
		r.colored = colored;
		// The array is kept as passed, not copied.
		r.functions = functions;
		return r;
	}

	/**
	 * Add the graphs of the .graph files in the folder. A file that can't be read or parsed is
	 * printed and skipped; a folder that can't be opened adds nothing.
	 *
	 * @param  v  The Vector to add the records to.
	 */

	private static void readFolder(Vector v) {
		// With no folder set, only the built-in graphs are listed and no connection is opened.
		if (Settings.folderPath.length() == 0) {
			return;
		}

		FileConnection folder = null;
		try {
			// File names are appended to this path later, so it must end in '/'.
			folder = (FileConnection) Connector.open("file:///" + Settings.folderPath, Connector.READ);
			// false leaves hidden files out of the listing.
			Enumeration e = folder.list("*.graph", false);

			while (e.hasMoreElements()) {
				String name = (String) e.nextElement();
				// The try around each file means a bad file skips only itself.
				try {
					v.addElement(GraphRecord.parse(readFile(Settings.folderPath + name)));
				} catch (Exception ex) {
					System.err.println("Skipped " + name + ": " + ex);
				}
			}
		} catch (Exception e) {
			System.err.println("No folder " + Settings.folderPath + ": " + e);
		} finally {
			// folder is still null here if opening failed, which close allows.
			close(folder);
		}
	}

	/**
	 * Read a file's text.
	 *
	 * @param  path  The file's path under file:///.
	 * @return The file's text, read as UTF-8.
	 * @throws IOException when the file can't be read.
	 */

	private static String readFile(String path) throws IOException {
		FileConnection file = null;
		try {
			file = (FileConnection) Connector.open("file:///" + path, Connector.READ);
			InputStream in = file.openInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[256];
			int n;

			try {
				// read returns -1 at the end of the stream, which ends the loop.
				while ((n = in.read(buffer)) > 0) {
					out.write(buffer, 0, n);
				}
			} finally {
				in.close();
			}
			// UTF-8 matches what FileScreen.write encodes.
			return new String(out.toByteArray(), "UTF-8");
		} finally {
			close(file);
		}
	}

	/**
	 * Close a connection, printing a failure.
	 *
	 * @param  c  The connection, or null.
	 */

	private static void close(FileConnection c) {
		// A failure to close is printed rather than thrown, so it can't replace the result or the
		// exception already under way.
		try {
			if (c != null) {
				c.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	// --- LOADING ---
}
