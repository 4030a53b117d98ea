/*
 * Walks the main menu's help pages and its Extras list, the unlock form, the saving of Settings
 * and Md5Digest, using reflection helpers that the other test classes reuse. Commands are fired
 * the way the program receives them: a private Command is fetched from its owner and passed to the
 * owner's commandAction. Navigation is checked through Navigator's current screen. Tests that
 * change stored settings save the old values back before they end.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.security.MessageDigest;

import graph.GraphViewer;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The main menu, its help pages and Extras, the unlock form, the settings and the digest.
 */
public class MenuAndSettingsTest {
	@BeforeClass
	public static void start() {
		Emulator.start();
	}

	/** Reads a private field of the program's own objects. */
	static Object field(Object owner, String name) throws Exception {
		// When owner is a Class, the field is looked up on that class, and f.get ignores its
		// argument for a static field, so static fields can be read too.
		Field f = (owner instanceof Class ? (Class) owner : owner.getClass()).getDeclaredField(name);
		f.setAccessible(true);
		return f.get(owner);
	}

	/** Selects an item of an implicit list through its own select command. */
	static void select(List list, int index, String commandField) throws Exception {
		// setSelectedIndex fires no command, so the list's own select command is then passed to
		// commandAction.
		list.setSelectedIndex(index, true);
		((javax.microedition.lcdui.CommandListener) list).commandAction((Command) field(list, commandField), list);
	}

	@Test
	public void helpPagesOpenAndBackReturnsToTheMenu() throws Exception {
		// Entries 0 to 5 must each open a Form titled like its menu entry, with a first text item
		// over 20 characters, and back must return to the menu.
		for (int i = 0; i < 6; i++) {
			Navigator.get().show(GraphViewer.mainMenu);
			select(GraphViewer.mainMenu, i, "selectCommand");
			Displayable page = Navigator.get().getCurrent();
			assertTrue(page instanceof Form);
			assertEquals(GraphViewer.mainMenu.getString(i), page.getTitle());
			assertTrue(((StringItem) ((Form) page).get(0)).getText().length() > 20);
			Navigator.get().handleCommand(Navigator.backCommand());
			assertSame(GraphViewer.mainMenu, Navigator.get().getCurrent());
		}
		// Entry 6 opens Extras, whose entry 3 is the unlock item.
		select(GraphViewer.mainMenu, 6, "selectCommand");
		List extras = (List) Navigator.get().getCurrent();
		assertEquals(Texts.extras, extras.getTitle());
		assertEquals(Strings.UNLOCK, extras.getString(3));
		Navigator.get().handleCommand(Navigator.backCommand());
		assertSame(GraphViewer.mainMenu, Navigator.get().getCurrent());
	}

	@Test
	public void unlockFormStoresTheCodeAndStaysLocked() throws Exception {
		Navigator.get().show(GraphViewer.mainMenu);
		select(GraphViewer.mainMenu, 6, "selectCommand");
		select((List) Navigator.get().getCurrent(), 3, "selectCommand");
		InputForm form = (InputForm) Navigator.get().getCurrent();
		((TextField) form.get(2)).setString("1234567890");
		form.commandAction((Command) field(form, "okCommand"), form);
		// The code is accepted for storage, but it must not unlock, and the form stays on screen.
		assertFalse(Settings.isUnlocked());
		assertSame(form, Navigator.get().getCurrent());

		// Reloading proves the code was saved, and a newly built form must show it in item 1.
		Settings.load();
		assertEquals("1234567890", Settings.getValueText());
		assertEquals("1234567890", ((StringItem) new InputForm().get(1)).getText());

		form.commandAction(Navigator.backCommand(), form);
		assertSame(GraphViewer.mainMenu, Navigator.get().getCurrent());
		// Clears the stored code so later tests start with none.
		Settings.setValue("");
		Settings.load();
		assertEquals("", Settings.getValueText());
	}

	@Test
	public void settingsChangeIsReadBack() throws Exception {
		boolean overlay = Settings.showOverlay;
		String folder = Settings.folderPath;
		Settings.showOverlay = !overlay;
		Settings.folderPath = "elsewhere/";
		// Saves the changed values and puts the old ones back in memory; load must then return the
		// saved ones. The last save restores the originals in storage.
		Settings.save();
		Settings.showOverlay = overlay;
		Settings.folderPath = folder;
		Settings.load();
		assertEquals(!overlay, Settings.showOverlay);
		assertEquals("elsewhere/", Settings.folderPath);
		Settings.showOverlay = overlay;
		Settings.folderPath = folder;
		Settings.save();
	}

	@Test
	public void digestMatchesMd5ThroughItsDigitTable() throws Exception {
		char[] digits = (char[]) field(Md5Digest.class, "HEX_DIGITS");
		String[] inputs = {"", "abc",
				"a text longer than one block of sixty-four bytes, so that the digest compresses two"};
		for (int i = 0; i < inputs.length; i++) {
			// The reference comes from the library MD5 over the string's ISO8859_1 bytes; the
			// longest input spans more than one 64-byte block.
			byte[] md5 = MessageDigest.getInstance("MD5").digest(inputs[i].getBytes("ISO8859_1"));
			StringBuffer expected = new StringBuffer();
			for (int j = 0; j < 8; j++) {
				// Only the first 8 of MD5's 16 bytes are used: each byte's high 4 bits, then its
				// low 4 bits, index the class's digit table, giving 16 characters that hexDigest
				// must match.
				expected.append(digits[(md5[j] >> 4) & 15]).append(digits[md5[j] & 15]);
			}
			Md5Digest digest = new Md5Digest();
			digest.update(inputs[i], null);
			assertEquals(inputs[i], expected.toString(), digest.hexDigest());
		}
	}
}
