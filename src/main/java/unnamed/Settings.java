package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Font;
import javax.microedition.rms.RecordStore;

/**
 * The program's settings and the stored unlock code, kept in one record store so that they
 * outlive a restart.
 */
public final class Settings {
	/**
	 * The boolean settings that the settings screen shows.
	 */
	public static boolean fullScreen = false, showOverlay = true, descriptions = true,
						  defaultGridVisible = true, defaultAxesVisible = true, defaultLabelsVisible = true;
	/**
	 * The folder of the images that the graph screen draws.
	 */
	public static String resourceDir = "/images";
	/**
	 * The folder of the user's graph files, below file:///.
	 */
	public static String folderPath = "graphs/";
	/**
	 * The stored unlock code.
	 */
	private static String value = "";

	/**
	 * The name of the record store.
	 */
	private static final String STORE_NAME = "settings";

	// --- STORAGE ---

	/**
	 * Read the settings from the record store; nothing changes when none are stored.
	 */
	public static void load() {
		try {
			RecordStore store = RecordStore.openRecordStore(STORE_NAME, true);
			try {
				if (store.getNumRecords() > 0) {
					// Only record 1 is read, and save writes only that record. The read order must
					// match save exactly: code, folder, then the six booleans. A record that ends
					// early throws, which leaves the fields read so far changed and the rest as
					// they were.
					DataInputStream in = new DataInputStream(new ByteArrayInputStream(store.getRecord(1)));
					value = in.readUTF();
					folderPath = in.readUTF();
					fullScreen = in.readBoolean();
					showOverlay = in.readBoolean();
					descriptions = in.readBoolean();
					defaultGridVisible = in.readBoolean();
					defaultAxesVisible = in.readBoolean();
					defaultLabelsVisible = in.readBoolean();
				}
			} finally {
				// Closing in finally keeps the store from staying open when a read throws.
				store.closeRecordStore();
			}
		} catch (Exception e) {
			// Any failure is only printed; the settings keep their current values.
			e.printStackTrace();
		}
	}

	/**
	 * Write the settings to the record store.
	 */
	public static void save() {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(bytes);
			out.writeUTF(value);
			out.writeUTF(folderPath);
			out.writeBoolean(fullScreen);
			out.writeBoolean(showOverlay);
			out.writeBoolean(descriptions);
			out.writeBoolean(defaultGridVisible);
			out.writeBoolean(defaultAxesVisible);
			out.writeBoolean(defaultLabelsVisible);
			// The whole record is built before the store opens, so a write error here leaves no
			// store open.
			byte[] data = bytes.toByteArray();

			RecordStore store = RecordStore.openRecordStore(STORE_NAME, true);
			try {
				// The first save adds the record, and the first record of a new store gets id 1,
				// the id that load reads.
				if (store.getNumRecords() > 0) {
					store.setRecord(1, data, 0, data.length);
				} else {
					store.addRecord(data, 0, data.length);
				}
			} finally {
				store.closeRecordStore();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// --- STORAGE ---

	// --- UNLOCK CODE ---

	/**
	 * Get the stored code as the unlock form shows it.
	 *
	 * @return  The stored code.
	 */
	public static String getValueText() {
		return value;
	}

	/**
	 * Store a code, an empty one too, and save it.
	 *
	 * @param  text  The code.
	 */
	public static void setValue(String text) {
		value = text;
		// This saves every setting, not only the code.
		save();
	}

	/**
	 * Check the licence: the stored code must equal the first 10 characters of the digest of
	 * this device's id.
	 *
	 * @return  true when the built-in graphs are unlocked.
	 */
	public static boolean isUnlocked() {
		try {
			Md5Digest digest = new Md5Digest();
			digest.update(System.getProperty("microedition.platform"), null);
			// The code must match the first 10 hex characters exactly, case included. Any
			// exception from the digest or from substring counts as locked.
			return value.equals(digest.hexDigest().substring(0, 10));
		} catch (Exception e) {
			return false;
		}
	}

	// --- UNLOCK CODE ---

	// --- LOOK ---

	/**
	 * Tell whether the graph lists show each graph's functions as an image.
	 *
	 * @return  true when descriptions are shown.
	 */
	public static boolean showDescriptions() {
		return descriptions;
	}

	/**
	 * Get the font of the graph screen's text.
	 *
	 * @return  The font.
	 */
	public static Font getFont() {
		return Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, getFontSize());
	}

	/**
	 * Get the size of the graph screen's text.
	 *
	 * @return  A Font size constant.
	 */
	public static int getFontSize() {
		return Font.SIZE_SMALL;
	}

	/**
	 * Get the colour of the grid, the labels and the arrow heads.
	 *
	 * @return  The palette.
	 */
	public static Palette defaultPalette() {
		return new Palette(0x404040);
	}

	/**
	 * Get the colour of the axes.
	 *
	 * @return  The palette.
	 */
	public static Palette defaultAxisPalette() {
		return new Palette(0x000080);
	}

	/**
	 * Get the colour of the graph screen's background.
	 *
	 * @return  The palette.
	 */
	public static Palette defaultBackgroundPalette() {
		return new Palette(0xffffff);
	}

	// --- LOOK ---
}
