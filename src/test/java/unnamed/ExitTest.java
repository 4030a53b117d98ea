package unnamed;

import static org.junit.Assert.assertTrue;

import graph.GraphViewer;

import org.junit.Test;
import org.microemu.MIDletBridge;

/**
 * Exit on the main menu ends the program; it runs in a JVM of its own, as every test class does.
 */
public class ExitTest {
	@Test
	public void exitEndsTheProgram() throws Exception {
		Emulator.start();
		assertTrue(MIDletBridge.getCurrentMIDlet() instanceof GraphViewer);
		// Item 7 of the main menu is Exit. Ending the program is why this class needs a JVM of its
		// own.
		MenuAndSettingsTest.select(GraphViewer.mainMenu, 7, "selectCommand");
		assertTrue(!(MIDletBridge.getCurrentMIDlet() instanceof GraphViewer));
	}
}
