/*
 * Checks pure math without the emulator: ViewRange maps each axis range linearly onto the scene's
 * -100..100 and zooms about the centre, MathUtil rounds steps and powers, and NumberFormatter
 * prints numbers.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

/**
 * ViewRange's mapping onto the scene and its zooms; MathUtil's and NumberFormatter's rules.
 */
public class ViewRangeTest {
	@Test
	public void mapsRangeOntoSceneAndBack() {
		GraphRecord r = new GraphRecord();
		r.xMin = 0;
		r.xMax = 10;
		ViewRange v = new ViewRange(r);
		// x over 0..10 maps as -100 + 20x, so 7.5 goes to 50; y and z keep -5..5, so 5 maps to 100
		// and -3 to -60.
		assertEquals(-100, v.toScreenX(0));
		assertEquals(50, v.toScreenX(7.5));
		assertEquals(100, v.toScreenY(5));
		assertEquals(-60, v.toScreenZ(-3));
		assertEquals(7.5, v.fromScreenX(50), 1e-12);
		assertEquals(-3, v.fromScreenZ(-60), 1e-12);
		assertEquals(4, ViewRange.orDefault(Double.NaN, 4), 0);
	}

	@Test
	public void zoomsAboutCentreUntilReset() {
		GraphRecord r = new GraphRecord();
		r.xMin = 0;
		r.xMax = 10;
		ViewRange v = new ViewRange(r);
		// Zooms keep the centre and scale the half-width: 0.5 turns x 0..10 into 2.5..7.5, and 2
		// turns y -5..5 into -10..10.
		v.zoomX(0.5);
		v.zoomY(2);
		assertEquals(2.5, v.xMin, 0);
		assertEquals(7.5, v.xMax, 0);
		assertEquals(-10, v.yMin, 0);
		v.reset();
		assertEquals(0, v.xMin, 0);
		assertEquals(-5, v.yMin, 0);
	}

	@Test
	public void niceStepRoundsUpToOneTwoFive() {
		// Steps round up to 1, 2 or 5 times a power of ten, so 3 gives 5 and 6 gives 10; zero and
		// NaN give 0.
		assertEquals(1, MathUtil.niceStep(0.97), 0);
		assertEquals(0.2, MathUtil.niceStep(0.2), 0);
		assertEquals(5, MathUtil.niceStep(3), 0);
		assertEquals(10, MathUtil.niceStep(6), 0);
		assertEquals(0, MathUtil.niceStep(0), 0);
		assertEquals(0, MathUtil.niceStep(Double.NaN), 0);
	}

	@Test
	public void roundsAndPowers() {
		// 2.25 becomes 2.3 at one decimal, so a half rounds up.
		assertEquals(2.3, MathUtil.round(2.25, 1), 1e-12);
		assertEquals(-8, MathUtil.pow(-2, 3), 0);
		assertEquals(0.25, MathUtil.pow(-2, -2), 0);
		// A negative base works only with a whole exponent; a fractional one gives NaN.
		assertTrue(Double.isNaN(MathUtil.pow(-2, 0.5)));
		assertEquals(Math.pow(0.9, 2.5), MathUtil.pow(0.9, 2.5), 1e-13);
		assertEquals("2", NumberFormatter.format(2));
		assertEquals("-0.125", NumberFormatter.format(-0.125));
	}
}
