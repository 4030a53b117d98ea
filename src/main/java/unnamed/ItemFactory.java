package unnamed;

/**
 * Makes the plot items of a graph from the texts of its functions.
 */

public final class ItemFactory {
	// --- INITIALIZATION AND PROGRAM FLOW CONTROL ---

	/**
	 * Make one plot item per function text: three parts separated by ';' make a
	 * ParametricSurface of u and v, a text with '=' a SliceFunction, any other text a Function2D.
	 *
	 * @param   functions  The texts of the functions.
	 *
	 * @return  The items, in the same order; null in the place of a text that does not parse.
	 */

	public static PlotItem[] createItems(String[] functions) {
		// Items keep the index of their text; an empty array gives an empty array.
		PlotItem[] items = new PlotItem[functions.length];
		for (int i = 0; i < functions.length; i++) {
			try {
				// Only ExpressionException is caught; a null text ends the loop with a
				// NullPointerException.
				items[i] = createItem(functions[i]);
			} catch (ExpressionException e) {
				// The item stays null, and the view skips it.
			}
		}
		return items;
	}

	/**
	 * Make the plot item of one function text.
	 *
	 * @param   text  The text of the function.
	 *
	 * @return  The plot item.
	 *
	 * @throws  ExpressionException  If the text or one of its parts does not parse.
	 */

	private static PlotItem createItem(String text) throws ExpressionException {
		int first = text.indexOf(';');
		int equals = text.indexOf('=');
		// ';' is checked before '=', so a text with both takes the parametric branch.
		if (first >= 0) {
			// A third part after a second ';' is needed; any further ';' fails in its parse.
			int second = text.indexOf(';', first + 1);
			if (second < 0) {
				throw new ExpressionException("three parts expected");
			}
			return new ParametricSurface(ExpressionParser.parse(text.substring(0, first)),
			                             ExpressionParser.parse(text.substring(first + 1, second)),
			                             ExpressionParser.parse(text.substring(second + 1)));
		} else if (equals >= 0) {
			// left = right becomes left - right = 0; a second '=' fails in the parse of the right.
			return new SliceFunction(new Add(ExpressionParser.parse(text.substring(0, equals)),
			                                 new Negate(ExpressionParser.parse(text.substring(equals + 1)))));
		}
		// For example "x * y" becomes a Function2D.
		return new Function2D(ExpressionParser.parse(text));
	}

	// --- INITIALIZATION AND PROGRAM FLOW CONTROL ---
}
