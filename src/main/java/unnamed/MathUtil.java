package unnamed;

/**
 * Mathematical helpers that CLDC 1.1 lacks.
 */

public final class MathUtil {
	// --- FIELDS ---

	/**
	 * The natural logarithm of 2.
	 */

	private static final double LN2 = 0.6931471805599453;

	/**
	 * The square root of 2.
	 */

	private static final double SQRT2 = 1.4142135623730951;

	// --- FIELDS ---

	// --- MATHEMATICAL OPERATIONS ---

	/**
	 * Tell whether a value is neither NaN nor infinite.
	 *
	 * @param   value  The value to check.
	 *
	 * @return  true if the value is finite.
	 */

	public static boolean isFinite(double value) {
		return !Double.isNaN(value) && !Double.isInfinite(value);
	}

	/**
	 * Get the smallest step of 1, 2 or 5 times a power of ten that is at least the given step.
	 * For example, 0.97 gives 1 and 3 gives 5.
	 *
	 * @param   step  The raw step.
	 *
	 * @return  The rounded step, or 0 if the step is not positive and finite.
	 */

	public static double niceStep(double step) {
		// The negated comparison also catches NaN.
		if (!(step > 0.0) || !isFinite(step)) {
			return 0.0;
		}

		// Find the largest power of ten not above the step.
		double power = 1.0;
		// The first loop handles steps below 1 and the second steps of 10 or more; for 3, power
		// stays 1 and 5 * 1 is taken.
		while (power > step) {
			power /= 10.0;
		}
		while (power * 10.0 <= step) {
			power *= 10.0;
		}

		// Then take the first of 1, 2, 5 and 10 times it that reaches the step.
		if (power >= step) {
			return power;
		} else if (2.0 * power >= step) {
			return 2.0 * power;
		} else if (5.0 * power >= step) {
			return 5.0 * power;
		}
		// For example 7: 1, 2 and 5 fall short, so 10 is returned.
		return 10.0 * power;
	}

	/**
	 * Raise a base to a power. Integer exponents are worked out by repeated multiplication, so a
	 * negative base works with them, for example (-2)^3 = -8; a negative base with any other
	 * exponent gives NaN.
	 *
	 * @param   base      The base.
	 * @param   exponent  The exponent.
	 *
	 * @return  The base raised to the exponent.
	 */

	public static double pow(double base, double exponent) {
		// Below 1e18 the integral exponent fits a long; NaN and infinite exponents fail this test
		// and go on to the exp path.
		if (exponent == Math.floor(exponent) && Math.abs(exponent) < 1.0e18) {
			// Square and multiply: each bit of the exponent multiplies in base^(2^bit).
			long n = (long) Math.abs(exponent);
			double result = 1.0;
			double square = base;
			// For example exponent 3 (binary 11): result = base * base^2.
			while (n > 0) {
				if ((n & 1) == 1) {
					result *= square;
				}
				square *= square;
				n >>= 1;
			}
			// A zero base with a negative integer exponent gives 1 / 0 = Infinity; exponent 0
			// gives 1.
			return exponent < 0.0 ? 1.0 / result : result;
		} else if (base < 0.0) {
			return Double.NaN;
		}
		// A zero base with a positive fractional exponent gives exp(-Infinity), which is 0.
		return exp(exponent * ln(base));
	}

	/**
	 * Round a value to the given number of decimal digits, for example 2.25 to one digit is 2.3.
	 *
	 * @param   value   The value to round.
	 * @param   digits  The number of digits after the decimal point.
	 *
	 * @return  The rounded value.
	 */

	public static double round(double value, int digits) {
		// Negative digits work too: pow(10, -1) is 0.1, so rounding is to tens.
		double factor = pow(10.0, digits);
		// Halves round up: 2.25 gives floor(23.0) / 10 = 2.3, and -2.25 gives floor(-22.0) / 10 =
		// -2.2.
		return Math.floor(value * factor + 0.5) / factor;
	}

	/**
	 * Compute e raised to the given power. The argument is reduced to k * ln 2 + r with r at most
	 * ln 2 / 2 in size, e^r is summed as a series and then doubled k times.
	 *
	 * @param   x  The power.
	 *
	 * @return  e^x.
	 */

	private static double exp(double x) {
		if (Double.isNaN(x)) {
			return x;
		} else if (x > 710.0) {
			return Double.POSITIVE_INFINITY;
		} else if (x < -746.0) {
			return 0.0;
		}
		// k is the nearest integer to x / ln 2; for x = 1, k = 1 and r is about 0.307.
		long k = (long) Math.floor(x / LN2 + 0.5);
		double r = x - k * LN2;
		double sum = 1.0;
		double term = 1.0;
		for (int i = 1; Math.abs(term) > 1.0e-17; i++) {
			term *= r / i;
			sum += term;
		}
		for (; k > 0; k--) {
			sum *= 2.0;
		}
		for (; k < 0; k++) {
			sum /= 2.0;
		}
		return sum;
	}

	/**
	 * Compute the natural logarithm. The argument is halved or doubled k times into m between
	 * sqrt(1/2) and sqrt(2); then ln m = 2 * (s + s^3 / 3 + s^5 / 5 + ...) with s = (m - 1) / (m + 1).
	 *
	 * @param   x  The argument.
	 *
	 * @return  ln x: -Infinity for 0 and NaN below 0.
	 */

	private static double ln(double x) {
		if (x == 0.0) {
			return Double.NEGATIVE_INFINITY;
		} else if (!(x > 0.0) || Double.isInfinite(x)) {
			// NaN or negative gives NaN; infinity stays infinity.
			return x > 0.0 ? x : Double.NaN;
		}
		int k = 0;
		// For example 10 is halved three times to 1.25, so k = 3.
		for (; x > SQRT2; k++) {
			x /= 2.0;
		}
		for (; x < SQRT2 / 2.0; k--) {
			x *= 2.0;
		}
		// |s| is at most about 0.172, so each term shrinks by about 0.029 and few terms are
		// needed; x = 1 gives s = 0 and a sum of 0.
		double s = (x - 1.0) / (x + 1.0);
		double sum = 0.0;
		double term = s;
		for (int i = 1; Math.abs(term) > 1.0e-20; i += 2) {
			sum += term / i;
			term *= s * s;
		}
		return k * LN2 + 2.0 * sum;
	}

	// --- MATHEMATICAL OPERATIONS ---
}
