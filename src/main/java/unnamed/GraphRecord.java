package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A stored graph: its name, its functions and the range it is drawn over. Its text form, the
 * content of a .graph file, has one key=value a line: name, colored, the ranges x, y, z, u and v
 * as min,max, then one f line per function.
 */
public final class GraphRecord {
	/**
	 * The graph's name.
	 */
	public String name = "";
	/**
	 * Whether the graph comes with the program rather than from a file.
	 */
	public boolean builtin;
	/**
	 * Whether the surfaces are coloured by height.
	 */
	public boolean colored;
	/**
	 * The function texts, one per plot item.
	 */
	public String[] functions = new String[0];
	/**
	 * The range: x and z are the inputs, y the values, u and v the parameters of surfaces.
	 */
	public double xMin = -5, xMax = 5, yMin = -5, yMax = 5, zMin = -5, zMax = 5,
				  uMin = 0, uMax = 1, vMin = 0, vMax = 1;

	// --- TEXT FORM ---

	/**
	 * Read a graph from its text form.
	 *
	 * @param   text  The content of a .graph file.
	 * @return  The graph.
	 * @throws  IllegalArgumentException  When a line is not a known key=value or the graph has no
	 *                                    function.
	 */
	public static GraphRecord parse(String text) {
		// Keys that never appear keep the defaults: -5..5 for x, y and z, and 0..1 for u and v.
		GraphRecord r = new GraphRecord();
		Vector functions = new Vector();
		int start = 0;
		// The text is split on '\n', and trim also removes the '\r' of CRLF line ends.
		while (start < text.length()) {
			int end = text.indexOf('\n', start);
			if (end < 0) {
				end = text.length();
			}
			String line = text.substring(start, end).trim();
			// A last line with no newline ends at the text's end, and the loop stops after it.
			start = end + 1;
			if (line.length() == 0) {
				continue;
			}
			// Only the first '=' splits the line. "f=x^2+y^2+z^2=9" gives key f and value
			// "x^2+y^2+z^2=9".
			int eq = line.indexOf('=');
			if (eq < 0) {
				throw new IllegalArgumentException("Not a key=value line: " + line);
			}
			String key = line.substring(0, eq).trim();
			String value = line.substring(eq + 1).trim();
			if (key.equals("name")) {
				r.name = value;
			} else if (key.equals("colored")) {
				// Anything other than exactly "true" reads as false.
				r.colored = value.equals("true");
			} else if (key.equals("f")) {
				// f lines are kept in file order. For other keys, a later line overwrites an
				// earlier one.
				functions.addElement(value);
			} else if (key.length() == 1 && "xyzuv".indexOf(key.charAt(0)) >= 0) {
				int comma = value.indexOf(',');
				if (comma < 0) {
					throw new IllegalArgumentException("Not a min,max range: " + line);
				}
				// A bad number throws NumberFormatException, which is an IllegalArgumentException.
				// min above max is accepted as written.
				double min = Double.parseDouble(value.substring(0, comma).trim());
				double max = Double.parseDouble(value.substring(comma + 1).trim());
				switch (key.charAt(0)) {
				case 'x': r.xMin = min; r.xMax = max; break;
				case 'y': r.yMin = min; r.yMax = max; break;
				case 'z': r.zMin = min; r.zMax = max; break;
				case 'u': r.uMin = min; r.uMax = max; break;
				// Only 'v' can reach this branch, because of the check above.
				default: r.vMin = min; r.vMax = max;
				}
			} else {
				throw new IllegalArgumentException("Unknown key: " + key);
			}
		}
		// A parsed record always has builtin false.
		if (functions.size() == 0) {
			throw new IllegalArgumentException("No function");
		}
		r.functions = new String[functions.size()];
		functions.copyInto(r.functions);
		return r;
	}

	/**
	 * Write the graph in its text form.
	 *
	 * @return  The content of a .graph file.
	 */
	public String toText() {
		StringBuffer b = new StringBuffer();
		// The builtin flag is not written, so reading the text back gives a user graph with the
		// same fields.
		b.append("name=").append(name).append('\n');
		b.append("colored=").append(colored).append('\n');
		// Doubles are written by StringBuffer.append(double), so -5 becomes "-5.0", which parse
		// reads back.
		b.append("x=").append(xMin).append(',').append(xMax).append('\n');
		b.append("y=").append(yMin).append(',').append(yMax).append('\n');
		b.append("z=").append(zMin).append(',').append(zMax).append('\n');
		b.append("u=").append(uMin).append(',').append(uMax).append('\n');
		b.append("v=").append(vMin).append(',').append(vMax).append('\n');
		for (int i = 0; i < functions.length; i++) {
			b.append("f=").append(functions[i]).append('\n');
		}
		return b.toString();
	}

	// --- TEXT FORM ---

	// --- DESCRIPTION ---

	/**
	 * Draw the graph's functions into an image, one a line.
	 *
	 * @return  The image.
	 */
	public Image description() {
		Font font = Settings.getFont();
		// The width starts at 1 because Image.createImage rejects a width or height of 0.
		int width = 1;
		for (int i = 0; i < functions.length; i++) {
			width = Math.max(width, font.stringWidth(functions[i]));
		}
		// With no functions the height would be 0, so it is kept at least 1.
		Image image = Image.createImage(width, Math.max(1, functions.length * font.getHeight()));
		Graphics g = image.getGraphics();
		g.setFont(font);
		g.setColor(0x000000);
		for (int i = 0; i < functions.length; i++) {
			g.drawString(functions[i], 0, i * font.getHeight(), Graphics.TOP | Graphics.LEFT);
		}
		return image;
	}

	// --- DESCRIPTION ---
}
