/*
 * Drives three screens under the emulator that start() brings up once per class: the graph list
 * reached through its loader, the controller that opens a record and shows its canvas, and the
 * options screen's send command. Each test reads the current screen through Navigator. The list
 * and options tests fire private commands fetched by reflection through MenuAndSettingsTest.field.
 */
package unnamed;

import static org.junit.Assert.*;

import graph.GraphViewer;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.TextField;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The loader thread, the graph controller and the options screen's SMS.
 */
public class GraphScreensTest {
	@BeforeClass
	public static void start() {
		Emulator.start();
	}

	@Test
	public void loaderShowsListWithBackToPreviousScreen() throws Exception {
		Navigator.get().show(GraphViewer.mainMenu);
		GraphListScreen.startLoading(1);
		// Loading runs on another thread, so this polls every 100 ms for up to 100 rounds, about
		// ten seconds, until the list becomes current; if it never does, the assertSame below
		// fails.
		for (int i = 0; i < 100 && !(Navigator.get().getCurrent() instanceof GraphListScreen); i++) {
			Thread.sleep(100);
		}
		GraphListScreen list = GraphListScreen.getInstance(1, null);
		assertSame(list, Navigator.get().getCurrent());
		// no graph files: select and options leave the empty list as it is
		assertEquals(0, list.size());
		list.commandAction((Command) MenuAndSettingsTest.field(list, "selectCommand"), list);
		list.commandAction((Command) MenuAndSettingsTest.field(list, "optionsCommand"), list);
		assertSame(list, Navigator.get().getCurrent());
		Navigator.get().goBack();
		assertSame(GraphViewer.mainMenu, Navigator.get().getCurrent());
	}

	@Test
	public void controllerListsFunctionsAndShowsCanvas() {
		GraphRecord r = (GraphRecord) GraphStore.get().records().elementAt(2);
		GraphController c = new GraphController();
		c.open(r);
		assertEquals(r.functions.length, c.size());
		c.display();
		assertTrue(Navigator.get().getCurrent() instanceof GraphCanvas);
		assertEquals(r.name, Controllers.getController().getTitle());
	}

	@Test
	public void sendPutsGraphTextInSmsAndNeedsANumber() throws Exception {
		GraphRecord r = (GraphRecord) GraphStore.get().records().elementAt(0);
		GraphOptionsScreen s = new GraphOptionsScreen(null, r);
		Command send = (Command) MenuAndSettingsTest.field(s, "sendCommand");
		PrintStream out = System.out;
		ByteArrayOutputStream sent = new ByteArrayOutputStream();
		// Capturing standard output is how the sent SMS is observed; the finally block puts the
		// old stream back even when a command throws.
		System.setOut(new PrintStream(sent));
		try {
			// The first send has no number yet, so it must print no SMS line; the single "SMS to"
			// occurrence checked below proves that.
			s.commandAction(send, s);
			((TextField) s.get(s.size() - 1)).setString("5551234");
			s.commandAction(send, s);
		} finally {
			System.setOut(out);
		}
		String text = sent.toString();
		assertEquals(text.indexOf("SMS to"), text.lastIndexOf("SMS to"));
		assertTrue(text.contains("SMS to sms://5551234: " + r.toText()));
	}
}
