package unnamed;

/**
 * Formats numbers as short readable text.
 */

public final class NumberFormatter {
	// --- OTHER PUBLIC METHODS ---

	/**
	 * Format a number: integers without a decimal point, others with at most four decimals and
	 * no trailing zeros, for example 2.0 as "2" and 0.125 as "0.125".
	 *
	 * @param   value  The number to format.
	 *
	 * @return  The text of the number; NaN and the infinities as String.valueOf gives them.
	 */

	public static String format(double value) {
		if (!MathUtil.isFinite(value) || Math.abs(value) >= 1.0e15) {
			return String.valueOf(value);
		}

		// Work in ten-thousandths, so the four decimals are the last four digits.
		long scaled = (long) Math.floor(Math.abs(value) * 10000.0 + 0.5);
		StringBuffer text = new StringBuffer();
		// Testing scaled keeps -0.0 and values like -0.00001 from printing as "-0".
		if (value < 0.0 && scaled != 0) {
			text.append('-');
		}
		text.append(scaled / 10000);
		long fraction = scaled % 10000;
		if (fraction != 0) {
			// Pad the decimals to four digits, then drop the trailing zeros.
			String digits = String.valueOf(10000 + fraction).substring(1);
			int end = digits.length();
			// The loop ends because a nonzero fraction has a nonzero digit.
			while (digits.charAt(end - 1) == '0') {
				end--;
			}
			text.append('.').append(digits.substring(0, end));
		}
		return text.toString();
	}

	// --- OTHER PUBLIC METHODS ---
}
