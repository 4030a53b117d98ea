/*
 * Checks ExpressionParser through what parse returns: describe shows the grouping it chose,
 * evaluate at fixed values checks that grouping in numbers, and fault catches the message of each
 * rejected text.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

/**
 * ExpressionParser: precedence, names, descriptions and the faults it reports.
 */
public class ExpressionParserTest {
	/** Parses a text and evaluates it at x = 3, y = 2, z = 1, t = 4. */
	static double value(String text) throws ExpressionException {
		return ExpressionParser.parse(text).evaluate(3, 2, 1, 4);
	}

	/** The message of the error that parsing a text throws. */
	static String fault(String text) {
		try {
			ExpressionParser.parse(text);
		} catch (ExpressionException e) {
			return e.getMessage();
		}
		fail(text + " parsed");
		// fail throws, so this return only satisfies the compiler.
		return null;
	}

	@Test
	public void parsesAndDescribes() throws ExpressionException {
		Expression e = ExpressionParser.parse(" 2 * (x - 1.5) / z + cosh(y) ");
		assertEquals("(((2 * (x + -1.5)) / z) + cosh(y))", e.describe());
		// With x = 3, y = 2 and z = 1, 2 * 1.5 / 1 gives 3, plus cosh(2), which is about 3.7622.
		assertEquals(3 + 3.7621956910836314, e.evaluate(3, 2, 1, 4), 1e-12);
	}

	@Test
	public void powerBindsTighterThanMinusAndGroupsRight() throws ExpressionException {
		assertEquals(-9, value("-x^2"), 0);
		// 3^2 is taken first, giving 2^9 = 512; grouping to the left would give 8^2 = 64 instead.
		assertEquals(512, value("2^3^2"), 0);
		assertEquals(1 / 9.0, value("x^-2"), 1e-15);
		assertEquals(-1, value("y - x"), 0);
	}

	@Test
	public void namesMapToVariables() throws ExpressionException {
		// u and v are read as x and y, so this is 3 * 2 - 1 + 4 = 9.
		assertEquals(3 * 2 - 1 + 4, value("u * v - z + t"), 0);
		assertEquals(Math.E, value("e"), 1e-15);
		assertEquals(1, value("cosh(0)"), 1e-15);
	}

	@Test
	public void reportsEachFault() {
		assertEquals("unexpected character 'x' at position 1", fault("2x"));
		assertEquals("unexpected character '$' at position 2", fault("3 $ 4"));
		assertEquals("missing ')' at position 2", fault("(x"));
		// Positions count from 0, so in "cosh x" the x stands at 5.
		assertEquals("missing '(' at position 5", fault("cosh x"));
		assertEquals("unknown name 'foo' at position 0", fault("foo(x)"));
		assertEquals("unexpected end of expression", fault("x +"));
	}
}
