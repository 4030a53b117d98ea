package unnamed;

/**
 * A colour, as 0xRRGGBB, with the fixed sets of colours the graphs use.
 */

public final class Palette {
	// --- FIELDS ---

	/**
	 * The colours given to a graph's functions, one each in order.
	 */

	private static final Palette[] ALL = {
		new Palette(0xFF0000), new Palette(0x00C000), new Palette(0x0000FF), new Palette(0xFFC000),
		new Palette(0xC000C0), new Palette(0x00C0C0), new Palette(0xFF8000), new Palette(0x8000FF),
		new Palette(0x808000), new Palette(0xFF0080), new Palette(0x008080), new Palette(0x804000)
	};

	/**
	 * The colour of the controls drawn over the graph: a grey that shows on light and dark
	 * backgrounds.
	 */

	private static final Palette CONTROL = new Palette(0x808080);

	/**
	 * The white-ish highlight colour.
	 */

	private static final Palette HIGHLIGHT = new Palette(0xF0F0F0);

	/**
	 * The colour as 0xRRGGBB.
	 */

	private int color;

	// --- FIELDS ---

	// --- INITIALIZATION AND PROGRAM FLOW CONTROL ---

	/**
	 * Create a new palette of one colour.
	 *
	 * @param  rgb  The colour as 0xRRGGBB.
	 */

	public Palette(int rgb) {
		this.color = rgb;
	}

	/**
	 * Get the colours for a graph's functions.
	 *
	 * @return  The palettes, twelve distinct colours; item i of a graph takes palette i.
	 */

	public static Palette[] all() {
		// The shared array itself is returned; writing into it changes the colours for every
		// caller.
		return ALL;
	}

	/**
	 * Get the palette of the controls.
	 *
	 * @return  The control palette.
	 */

	public static Palette current() {
		return CONTROL;
	}

	/**
	 * Get the colour for a value on a scale from blue (0) through green (0.5) to red (1).
	 *
	 * @param   value  The value, from 0 to 1; values outside are taken as the nearer end.
	 *
	 * @return  The palette of that colour.
	 */

	public static Palette forValue(double value) {
		// NaN passes through min and max, fails v < 0.5 and casts to 0, so it gives pure green.
		double v = Math.max(0.0, Math.min(1.0, value));
		if (v < 0.5) {
			// For example 0.25 gives green 127 and blue 128, 0x007F80; 0.5 gives 0x00FF00 and 1
			// gives 0xFF0000.
			int green = (int) (510.0 * v);
			return new Palette((green << 8) | (255 - green));
		}
		int red = (int) (510.0 * (v - 0.5));
		return new Palette((red << 16) | ((255 - red) << 8));
	}

	/**
	 * Get the highlight colour.
	 *
	 * @return  The white-ish highlight palette.
	 */

	public static Palette highlight() {
		return HIGHLIGHT;
	}

	// --- INITIALIZATION AND PROGRAM FLOW CONTROL ---

	// --- OTHER PUBLIC METHODS ---

	/**
	 * Get the colour.
	 *
	 * @return  The colour as 0xRRGGBB.
	 */

	public int getColor() {
		return color;
	}

	/**
	 * Get the colour of the controls of this palette.
	 *
	 * @return  The colour as 0xRRGGBB.
	 */

	public int getControlColor() {
		return color;
	}

	/**
	 * Get the red part of the colour.
	 *
	 * @return  The red part, 0 to 255 stored in a byte.
	 */

	public byte getRed() {
		// Values above 127 read back as negative, 0xFF as -1; & 0xFF gives 0 to 255.
		return (byte) (color >> 16);
	}

	/**
	 * Get the green part of the colour.
	 *
	 * @return  The green part, 0 to 255 stored in a byte.
	 */

	public byte getGreen() {
		return (byte) (color >> 8);
	}

	/**
	 * Get the blue part of the colour.
	 *
	 * @return  The blue part, 0 to 255 stored in a byte.
	 */

	public byte getBlue() {
		return (byte) color;
	}

	/**
	 * Mix this colour with another, half of each.
	 *
	 * @param   other  The other palette.
	 *
	 * @return  The palette of the average colour.
	 */

	public Palette blend(Palette other) {
		// The masks keep only one part each; for example 0xFF0000 blended with 0x0000FF is
		// 0x7F007F.
		int red = (((color >> 16) & 0xFF) + ((other.color >> 16) & 0xFF)) / 2;
		int green = (((color >> 8) & 0xFF) + ((other.color >> 8) & 0xFF)) / 2;
		int blue = ((color & 0xFF) + (other.color & 0xFF)) / 2;
		return new Palette((red << 16) | (green << 8) | blue);
	}

	// --- OTHER PUBLIC METHODS ---
}
