package unnamed;

import javax.microedition.lcdui.Displayable;

/**
 * A screen that wants to know when the Navigator makes it current.
 */
public interface ScreenListener {
	/**
	 * Called when this screen becomes the current one.
	 *
	 * @param  previous  The screen that was shown before it.
	 */
	void onScreenChanged(Displayable previous);
}
