package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

/**
 * ItemFactory and the plot items it makes: values and normals in the data's axis order.
 */
public class PlotItemTest {
	/** Makes the items of the given function texts. */
	static PlotItem[] items(String a, String b, String c) {
		return ItemFactory.createItems(new String[] {a, b, c});
	}

	@Test
	public void factoryPicksKindsAndSkipsBadTexts() {
		PlotItem[] p = items("x*y", "x^2 + y^2 + z^2 = 4", "u; v; u + v");
		assertEquals(Function2D.class, p[0].getClass());
		assertEquals(SliceFunction.class, p[1].getClass());
		assertEquals(ParametricSurface.class, p[2].getClass());
		// Unreadable texts give null entries rather than throwing.
		assertArrayEquals(new PlotItem[3], items("x;y", "x = y = z", "sin(x)"));
	}

	@Test
	public void functionGivesValueAndNormal() {
		// The other two texts only fill their slots; only the first item is used.
		Function2D f = (Function2D) items("x*y", "x", "x")[0];
		assertEquals(2, f.evaluate(1, 2, 0), 1e-12);
		// f = x * z in data axes: normal (-z, 1, -x) = (-2, 1, -1) / sqrt(6)
		Point3D n = f.evaluatePoint(1, 2, 0);
		double s = Math.sqrt(6);
		assertEquals(-2 / s, n.x, 1e-8);
		assertEquals(1 / s, n.getY(), 1e-8);
		assertEquals(-1 / s, n.z, 1e-8);
	}

	@Test
	public void sliceFindsRootNearStartOrNaN() {
		SliceFunction sphere = (SliceFunction) items("x", "x^2 + y^2 + z^2 = 4", "x")[1];
		// Radius 2 at (0, 0) has roots ±2; the sign of the start picks which one.
		assertEquals(2, sphere.evaluate(0, 0, 1), 1e-9);
		assertEquals(-2, sphere.evaluate(0, 0, -1), 1e-9);
		// x = 3 lies outside the sphere, so there is no root.
		assertTrue(Double.isNaN(sphere.evaluate(3, 0, 1)));
		// Root sqrt(4 - 1 - 1) = sqrt 2; unit normal (1, sqrt 2, 1) / 2 puts sqrt(0.5) in the
		// root's slot.
		Point3D n = sphere.evaluatePoint(1, 1, 0.5);
		assertEquals(Math.sqrt(0.5), n.getY(), 1e-8);
		assertEquals(0.5, n.z, 1e-8);
	}

	@Test
	public void surfaceSamplesInDataOrder() {
		ParametricSurface s = (ParametricSurface) items("x", "x", "u; 2 * v; u + v")[2];
		// u = 2, v = 3 give (2, 6, 5); the third text lands in y and the second in z.
		Point3D p = s.sample(2, 3);
		assertEquals(2, p.x, 0);
		assertEquals(5, p.getY(), 0);
		assertEquals(6, p.z, 0);
		// plane X + Y / 2 - Z = 0: normal parallel to (1, -1, 1/2) in data order (x, Z, Y)
		Point3D n = s.sampleAlt(2, 3);
		assertEquals(-n.x, n.getY(), 1e-8);
		assertEquals(n.x / 2, n.z, 1e-8);
	}
}
