package unnamed;

/**
 * Parses the text of a function into an Expression by recursive descent.
 *
 *  Grammar (whitespace is ignored):
 *    sum      - product (('+' | '-') product)*
 *    product  - unary (('*' | '/') unary)*
 *    unary    - '-' unary | power
 *    power    - primary ('^' unary)?
 *    primary  - number | name | 'cosh' '(' sum ')' | '(' sum ')'
 *
 *  The names are x, y, z, t, u (the same as x), v (the same as y) and e. A power binds tighter
 *  than unary minus and groups to the right, so -x^2 is -(x^2) and 2^3^2 is 2^(3^2).
 */

public final class ExpressionParser {
	// --- FIELDS ---

	/**
	 * The text being parsed.
	 */

	private String text;

	/**
	 * The zero-based position of the next character to read.
	 */

	private int position;

	// --- FIELDS ---

	// --- INITIALIZATION AND PROGRAM FLOW CONTROL ---

	/**
	 * Create a parser for the given text.
	 *
	 * @param  text  The text to parse.
	 */

	private ExpressionParser(String text) {
		// position starts at 0, the first character of the text.
		this.text = text;
	}

	/**
	 * Parse the given text into an expression.
	 *
	 * @param   text  The text of the function, for example "x^2 + cosh(y)".
	 *
	 * @return  The parsed expression.
	 *
	 * @throws  ExpressionException  If the text is not a valid expression; the message names the
	 *                               fault and its zero-based position.
	 */

	public static Expression parse(String text) throws ExpressionException {
		ExpressionParser parser = new ExpressionParser(text);
		// Parsing starts at the rule with the lowest precedence, so the whole text is taken as one
		// sum.
		Expression expression = parser.parseSum();

		// Anything left over after a complete sum is an error, for example the "x" of "2x".
		if (parser.peek() != -1) {
			// peek has already skipped whitespace, so the error names the first leftover character
			// itself. "2x" reports 'x' at position 1.
			throw parser.unexpected();
		}
		return expression;
	}

	// --- INITIALIZATION AND PROGRAM FLOW CONTROL ---

	// --- GRAMMAR RULES ---

	/**
	 * Parse a sum or difference of products; a difference is a sum with a Negate.
	 *
	 * @return  The parsed expression.
	 */

	private Expression parseSum() throws ExpressionException {
		// The loop groups left: "a - b - c" becomes Add(Add(a, Negate(b)), Negate(c)), that is (a
		// - b) - c.
		Expression left = parseProduct();
		while (true) {
			int c = peek();
			if (c == '+') {
				position++;
				left = new Add(left, parseProduct());
			} else if (c == '-') {
				position++;
				left = new Add(left, new Negate(parseProduct()));
			} else {
				return left;
			}
		}
	}

	/**
	 * Parse a product or quotient of unary terms.
	 *
	 * @return  The parsed expression.
	 */

	private Expression parseProduct() throws ExpressionException {
		// The loop groups left: "8 / 4 / 2" is (8 / 4) / 2 = 1, not 8 / (4 / 2) = 4.
		Expression left = parseUnary();
		while (true) {
			int c = peek();
			if (c == '*') {
				position++;
				left = new Multiply(left, parseUnary());
			} else if (c == '/') {
				position++;
				left = new Divide(left, parseUnary());
			} else {
				return left;
			}
		}
	}

	/**
	 * Parse a power, or a unary minus in front of one.
	 *
	 * @return  The parsed expression.
	 */

	private Expression parseUnary() throws ExpressionException {
		// The recursion lets "--x" nest two Negates. The minus wraps a whole power, so -x^2 is
		// -(x^2).
		if (peek() == '-') {
			position++;
			return new Negate(parseUnary());
		}
		return parsePower();
	}

	/**
	 * Parse a primary term and its exponent, if any. The exponent is itself a unary term, which
	 * makes ^ group to the right and allows x^-2.
	 *
	 * @return  The parsed expression.
	 */

	private Expression parsePower() throws ExpressionException {
		Expression base = parsePrimary();
		if (peek() == '^') {
			position++;
			// The exponent is parsed with parseUnary, so 2^3^2 is 2^(3^2) = 512 and x^-2 is
			// accepted.
			return new Power(base, parseUnary());
		}
		return base;
	}

	/**
	 * Parse a number, a name, a cosh call or an expression in parentheses.
	 *
	 * @return  The parsed expression.
	 */

	private Expression parsePrimary() throws ExpressionException {
		int c = peek();
		// peek has skipped the whitespace, so start marks the first character of the number or
		// name.
		int start = position;
		if (c == '(') {
			position++;
			Expression inner = parseSum();
			expect(')');
			return inner;
		} else if (c >= '0' && c <= '9') {
			// Digits, then an optional decimal point and more digits.
			skipDigits();
			if (position < text.length() && text.charAt(position) == '.') {
				position++;
				skipDigits();
			}
			// There is no sign or exponent part. "2." is accepted and parses as 2.0, while "1e5"
			// stops after the 1 and then fails on the leftover 'e'.
			return new Constant(Double.parseDouble(text.substring(start, position)));
		} else if (c >= 'a' && c <= 'z') {
			// Names are made of lowercase letters only. An uppercase letter or a digit ends the
			// name, so "X" fails as an unexpected character.
			while (position < text.length() && text.charAt(position) >= 'a' && text.charAt(position) <= 'z') {
				position++;
			}
			String name = text.substring(start, position);

			// The single letters x, y, z, t, u and v are variables; u and v take the indexes of
			// x and y.
			int index = name.length() == 1 ? "xyztuv".indexOf(name.charAt(0)) : -1;
			// Longer runs of letters are never split into variables: "xy" fails as an unknown name
			// rather than meaning x*y.
			if (index >= 0) {
				// u is index 4 and 4 % 4 = 0 (x); v is index 5 and 5 % 4 = 1 (y).
				return new Variable(index % 4);
			} else if (name.equals("e")) {
				return new Euler();
			} else if (name.equals("cosh")) {
				// cosh needs parentheses, so "cosh x" fails with a missing '('.
				expect('(');
				Expression inner = parseSum();
				expect(')');
				return new CoshFunction(inner);
			}
			// The position reported is where the name starts.
			throw new ExpressionException(new StringBuffer().append("unknown name '").append(name).append("' at position ").append(start).toString());
		}
		throw unexpected();
	}

	// --- GRAMMAR RULES ---

	// --- CHARACTER HANDLING ---

	/**
	 * Skip whitespace and get the next character without reading it.
	 *
	 * @return  The next character, or -1 at the end of the text.
	 */

	private int peek() {
		// Every character up to and including the space counts as whitespace, tabs, newlines and
		// control characters among them.
		while (position < text.length() && text.charAt(position) <= ' ') {
			position++;
		}
		return position < text.length() ? text.charAt(position) : -1;
	}

	/**
	 * Skip the decimal digits at the current position.
	 */

	private void skipDigits() {
		while (position < text.length() && text.charAt(position) >= '0' && text.charAt(position) <= '9') {
			position++;
		}
	}

	/**
	 * Read the given character, which must come next.
	 *
	 * @param   c  The character expected.
	 *
	 * @throws  ExpressionException  If another character or the end of the text comes next.
	 */

	private void expect(char c) throws ExpressionException {
		if (peek() != c) {
			// The position reported is the one reached after peek skipped the whitespace.
			throw new ExpressionException(new StringBuffer().append("missing '").append(c).append("' at position ").append(position).toString());
		}
		position++;
	}

	/**
	 * Make the error for the character at the current position.
	 *
	 * @return  The exception naming the unexpected character, or the unexpected end of the text.
	 */

	private ExpressionException unexpected() {
		// The only way position reaches the end here is when the text ran out.
		if (position >= text.length()) {
			return new ExpressionException("unexpected end of expression");
		}
		return new ExpressionException(new StringBuffer().append("unexpected character '").append(text.charAt(position)).append("' at position ").append(position).toString());
	}

	// --- CHARACTER HANDLING ---
}
