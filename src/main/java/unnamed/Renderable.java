package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Something that can draw itself.
 */
public interface Renderable {
	/**
	 * Draw onto the given graphics.
	 *
	 * @param  g  Graphics object used for drawing operations.
	 */
	void paint(Graphics g);
}
