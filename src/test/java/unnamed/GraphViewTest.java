/*
 * Exercises the graph screen: GraphCanvas forwards keys, taps and drags to its GraphView, which
 * holds a ViewRange and a rotation Transform. The tests read the effects back through public
 * fields, through private fields via reflection, and through the pixels of a painted frame. Each
 * test builds a fresh canvas over a one-function record, so the ranges start 10 wide on every
 * axis.
 */
package unnamed;

import static org.junit.Assert.*;
import static unnamed.MenuAndSettingsTest.field;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Image;
import javax.microedition.m3g.Transform;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The graph screen's keys and taps reaching its view, the view's panel and the settings screen.
 */
public class GraphViewTest {
	@BeforeClass
	public static void start() {
		Emulator.start();
	}

	/** A graph of one function over -5..5. */
	static GraphRecord record() {
		GraphRecord r = new GraphRecord();
		r.name = "Plane";
		r.functions = new String[] {"x+y"};
		return r;
	}

	/** The view's rotation matrix. */
	static float[] matrix(GraphView v) throws Exception {
		// The field is declared on Graph3DView, so it is looked up there; reading it from v works
		// only because a GraphView is a Graph3DView.
		Field f = Graph3DView.class.getDeclaredField("rotation");
		f.setAccessible(true);
		float[] m = new float[16];
		((Transform) f.get(v)).get(m);
		return m;
	}

	/** The view's scale: the length of the matrix's first row. */
	static double scale(GraphView v) throws Exception {
		float[] m = matrix(v);
		// For a rotation times a uniform scale, each row of the upper 3x3 part has the scale as
		// its length; row 0 is elements 0 to 2 in row-major order.
		return Math.sqrt(m[0] * m[0] + m[1] * m[1] + m[2] * m[2]);
	}

	/** Taps a point. */
	static void tap(GraphCanvas c, int x, int y) {
		c.pointerPressed(x, y);
		c.pointerReleased(x, y);
	}

	/** Paints the canvas into an image and gives its pixels. */
	static int[] pixels(GraphCanvas c) {
		Image i = Image.createImage(c.getWidth(), c.getHeight());
		c.paint(i.getGraphics());
		int[] p = new int[c.getWidth() * c.getHeight()];
		i.getRGB(p, 0, c.getWidth(), 0, 0, c.getWidth(), c.getHeight());
		return p;
	}

	@Test
	public void tapOnALabelTogglesTheModeThatBoldsIt() throws Exception {
		GraphCanvas c = new GraphCanvas(record());
		GraphView v = (GraphView) field(c, "view");
		String[] modes = {"xSelected", "zoomSelected", "ySelected"};
		int w = c.getWidth(), x, y;
		for (int k = 0; k < 3; k++) {
			Field f = GraphView.class.getField(modes[k]);
			int[] plain = pixels(c);
			f.setBoolean(v, true);
			int[] bold = pixels(c);
			f.setBoolean(v, false);
			// the leftmost pixel of the lowest row that bold changes
			for (x = 0, y = c.getHeight() - 1; plain[y * w + x] == bold[y * w + x]; ) {
				x = (x + 1) % w;
				y -= x == 0 ? 1 : 0;
			}
			// A tap on that pixel must fall on the label's own area and flip its mode from false
			// to true.
			tap(c, x, y);
			assertTrue(modes[k], f.getBoolean(v));
		}
	}

	@Test
	public void keysZoomAxesScaleTiltAndScrollThePanel() throws Exception {
		GraphCanvas c = new GraphCanvas(record());
		GraphView v = (GraphView) field(c, "view");
		c.keyPressed(Canvas.KEY_NUM1);
		c.keyPressed(Canvas.KEY_NUM9);
		// From the 10-wide ranges, KEY_NUM1 narrows x to 8 (factor 0.8) and KEY_NUM9 widens y to
		// 12.5 (factor 1.25), while z stays at 10.
		assertEquals(8, v.getRange().xMax - v.getRange().xMin, 1e-9);
		assertEquals(12.5, v.getRange().yMax - v.getRange().yMin, 1e-9);
		assertEquals(10, v.getRange().zMax - v.getRange().zMin, 1e-9);
		double s = scale(v);
		c.keyPressed(Canvas.KEY_STAR);
		// KEY_STAR multiplies the scale by 1.1.
		assertEquals(s * 1.1, scale(v), 1e-4);
		float[] m = matrix(v);
		c.keyPressed(c.getKeyCode(Canvas.UP));
		// UP tilts the view, so element 5 of the matrix changes.
		assertFalse(m[5] == matrix(v)[5]);
		m = matrix(v);
		v.showPanel();
		int y = ((Integer) field(v, "panelY")).intValue();
		// With the panel shown, UP scrolls the panel by 10 pixels instead of tilting, and the
		// exact array compare checks that the rotation is unchanged.
		c.keyPressed(c.getKeyCode(Canvas.UP));
		assertEquals(y - 10, ((Integer) field(v, "panelY")).intValue());
		assertArrayEquals(m, matrix(v), 0f);
		c.commandAction((Command) field(c, "resetViewCommand"), c);
		assertEquals(5, v.getRange().xMax, 0);
		assertEquals(-5, v.getRange().yMin, 0);
	}

	@Test
	public void tapsToggleModesAndPanelAndDragTurns() throws Exception {
		GraphCanvas c = new GraphCanvas(record());
		GraphView v = (GraphView) field(c, "view");
		int w = c.getWidth(), h = c.getHeight();
		// A tap near the right edge at this height acts like KEY_NUM1 and narrows x from 10 to 8.
		tap(c, w - 10, h / 4 + 34);
		assertEquals(8, v.getRange().xMax - v.getRange().xMin, 1e-9);
		tap(c, 10, h - 100);
		tap(c, w / 2 - 5, 10);
		tap(c, w / 2 + 5, h - 10);
		assertTrue(v.zoomSelected && v.ySelected && v.xSelected);
		tap(c, w - 10, h - 10);
		assertTrue(v.isPanelShown());
		float[] m = matrix(v);
		c.pointerPressed(w / 2, h / 2);
		c.pointerDragged(w / 2, h / 2 - 50);
		// The release lands on the point that toggled a label earlier, but after a drag it turns
		// the view and leaves zoomSelected true.
		c.pointerReleased(10, h - 100);
		assertTrue(v.zoomSelected);
		assertFalse(m[5] == matrix(v)[5]);
	}

	@Test
	public void panelRowsToggleGridAxesAndLabels() throws Exception {
		GraphView v = new GraphView(new GraphRecord(), 200, 200);
		// y is 70 plus one and a half row heights, the middle of the second panel row; after
		// scrolling, each press acts on whichever row now sits there.
		int n = v.world.getChildCount(), row = ((Integer) field(v, "rowHeight")).intValue(), y = 70 + 3 * row / 2;
		v.pressAt(100, y);
		// 9 is the count of 3 axis bars plus 6 arrow heads given in SceneTest.
		assertEquals(n - 9, v.world.getChildCount());
		v.scrollUp(row);
		v.pressAt(100, y);
		assertFalse(v.isLabelsVisible());
		v.scrollDown(2 * row);
		v.pressAt(100, y);
		// With an empty record the world ends up with no children, and pressing the same point
		// after scrolling left must not bring any back.
		assertEquals(0, v.world.getChildCount());
		v.scrollLeft(100);
		v.pressAt(100, y);
		assertEquals(0, v.world.getChildCount());
	}

	@Test
	public void settingsCornerOpensSettingsWhoseOkRebuildsTheView() throws Exception {
		GraphCanvas c = new GraphCanvas(record());
		GraphView v = (GraphView) field(c, "view");
		int n = v.world.getChildCount();
		Navigator.get().show(c);
		tap(c, c.getWidth() - 10, 10);
		SettingsScreen s = (SettingsScreen) Navigator.get().getCurrent();
		((ChoiceGroup) s.get(0)).setSelectedIndex(3, false);
		s.commandAction((Command) field(s, "okCommand"), s);
		assertFalse(Settings.defaultGridVisible);
		assertSame(c, Navigator.get().getCurrent());
		assertTrue(v.world.getChildCount() < n);
		// Settings are shared and saved to storage, so the grid default is put back for later
		// tests.
		Settings.defaultGridVisible = true;
		Settings.save();
	}
}
