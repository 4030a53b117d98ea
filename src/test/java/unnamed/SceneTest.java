package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import javax.microedition.m3g.Mesh;
import javax.microedition.m3g.VertexBuffer;

import org.junit.Test;

/**
 * The scene that Graph3DView builds for a graph of every item kind.
 */
public class SceneTest {
	/** The vertex buffer of a child of the view's world. */
	static VertexBuffer child(Graph3DView view, int i) {
		return ((Mesh) view.world.getChild(i)).getVertexBuffer();
	}

	@Test
	public void gridAxesAndOneMeshPerItemWithHeightsFromTheFunction() {
		GraphRecord r = new GraphRecord();
		r.functions = new String[] {"x*y/5", "x^2+y^2+z^2=9", "u;v;u*v", "cosh(x/2)", "x+"};
		// A coloured record gives each vertex a colour buffer.
		r.colored = true;
		Graph3DView view = new Graph3DView(r, 176, 176);
		// 10 grid lines on two walls for each axis, 3 axis bars and 6 arrow heads, then the
		// function, the equation's two slices, the surface and cosh; the bad text draws nothing.
		int items = 60 + 9;
		assertEquals(items + 5, view.world.getChildCount());

		// The first corner of the function's first cell: x = -4.5, y = -5, so z = 4.5, at 90 of
		// the scene's -100..100.
		short[] corner = new short[3];
		// Positions are in data order (x, z, y) at 20 per unit: -4.5 → -90, 4.5 → 90, -5 → -100.
		child(view, items).getPositions(null).get(0, 1, corner);
		assertEquals(-90, corner[0]);
		assertEquals(90, corner[1]);
		assertEquals(-100, corner[2]);
		assertNotNull(child(view, items).getColors());

		r.colored = false;
		// Refresh rebuilds the meshes from the record, so the colours go.
		view.refresh();
		assertNull(child(view, items).getColors());
	}

	@Test
	public void surfaceOverARangeThatIsNoMultipleOfItsStepBuildsItsMesh() {
		GraphRecord r = new GraphRecord();
		r.functions = new String[] {"2*cosh(v/4)*(1-u^2/2+u^4/24);v;u-1"};
		r.uMin = 0;
		// 6.283 is no whole number of steps, yet exactly one mesh must still be built.
		r.uMax = 6.283;
		r.vMin = -2;
		r.vMax = 2;
		Graph3DView view = new Graph3DView(r, 176, 176);
		assertEquals(60 + 9 + 1, view.world.getChildCount());
	}
}
