package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Displays the current Graph and handles user interactions with it:
 *
 *  Pointer Events:
 *    Dragged      - Pan the graph.
 *    Released     - Do various things based on the location of the release.
 *
 *  Keypad Events:
 *    Pressed/Repeated Key - Pan and zoom the graph.
 */

public final class GraphCanvas
        extends Canvas
        implements ScreenListener, CommandListener {
	/**
	 * visible commands
	 */
	private Command menuCommand = new Command(Strings.MENU, Command.SCREEN, 0);
	/**
	 * The show and hide panel commands share priority 2 because only one of them is attached at a
	 * time; the two are swapped whenever the panel is toggled.
	 */
	private Command resetViewCommand = new Command(Strings.RESET_VIEW, Command.SCREEN, 3);
	private Command settingsCommand = new Command(Strings.SETTINGS, Command.SCREEN, 5);
	private Command saveCommand = new Command(Strings.SAVE, Command.SCREEN, 6);
	private Command showPanelCommand = new Command(Strings.SHOW_PANEL, Command.SCREEN, 2);
	private Command hidePanelCommand = new Command(Strings.HIDE_PANEL, Command.SCREEN, 2);
	/**
	 * The graph view.
	 */
	private GraphView view;
	/**
	 * Used to detect panning.
	 */
	private int pressX, pressY;
	/**
	 * Whether the view was dragged between a press/release event.
	 */
	private boolean dragged;

	// --- INITIALIZATION AND PROGRAM FLOW CONTROL ---

	/**
	 * Create a new Graph Canvas.
	 *
	 * @param  record  The graph record to be displayed.
	 */

	public GraphCanvas(GraphRecord record) {
		// Create a new graph view.
		view = new GraphView(record, getWidth(), getHeight());

		// Any failure while configuring the screen is printed and ignored, so the canvas can still
		// be shown with only some of its commands attached.
		try {
			// Set the title of the display.
			setTitle(Strings.GRAPH_TITLE);

			// Set full screen mode for devices which support it.
			setFullScreenMode(Settings.fullScreen);

			// Listen for command events.
			setCommandListener(this);

			// Add commands for the menu, resetting the view, saving,
			// showing the panel, the settings and going back.
			addCommand(menuCommand);
			addCommand(resetViewCommand);
			addCommand(saveCommand);
			addCommand(showPanelCommand);
			addCommand(settingsCommand);
			addCommand(Navigator.backCommand());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// --- INITIALIZATION AND PROGRAM FLOW CONTROL ---

	// --- CUSTOM DRAWING ---

	/**
	 * Draw the graph display.
	 *
	 * @param  g  Graphics object used for drawing operations.
	 */

	protected final void paint(Graphics g) {
		// Draw the view.
		view.draw(g);

		// Show the controls overlay.
		if (Settings.showOverlay) {
			// Draw controls overlay.
			drawControls(g, 10, 10);

			// Show the panel controls.
			if (view.isPanelShown()) {
				// These two lines draw an X inside the 40x40 pan control box, inset 3 pixels from
				// each corner, to mark that the panel can be closed.
				g.drawLine(getWidth() - 30 - 20 + 3, getHeight() - 30 - 20 + 3,
				           getWidth() - 10 - 3, getHeight() - 10 - 3);
				g.drawLine(getWidth() - 10 - 3, getHeight() - 30 - 20 + 3,
				           getWidth() - 30 - 20 + 3, getHeight() - 10 - 3);
			}

			// Draw zoom percentage.
			g.setFont(Settings.getFont());
			// The reset label sits at one quarter of the height, which matches the band that
			// pointerReleased treats as the reset-view tap target on the left edge.
			g.drawString("100%", 10, (2 * getHeight()) / 8, Graphics.BASELINE | Graphics.LEFT);
		}
	}

	/**
	 * Show the controls on the canvas.
	 *
	 * @param  g  Graphics object used for drawing operations.
	 * @param  w  Unused.
	 * @param  h  Unused.
	 */

	private void drawControls(Graphics g, int w, int h) {
		// Set the drawing color to the control color.
		g.setColor(Palette.current().getControlColor());

		// Draw the corner.
		g.setStrokeStyle(Graphics.DOTTED);
		// The corner guides are drawn 20 to 30 pixels in from the bottom-right corner, inside the
		// 70-pixel zone that toggles the panel on release.
		g.drawLine(getWidth() - 20 - 10, getHeight() - 20 - 10, getWidth() - 20 - 10, getHeight() - 10);
		g.drawLine(getWidth() - 30 - 20, getHeight() - 20 - 10, getWidth() - 20 - 10, getHeight() - 20 - 10);
		g.setStrokeStyle(Graphics.SOLID);
		g.drawArc(getWidth() - 20 - 4 - 10, getHeight() - 20 - 10 - 4, 8, 8, 0, 360);

		// Draw the pan control.
		g.drawRoundRect(getWidth() - 30 - 20, getHeight() - 30 - 20, 40, 40, 20, 20);

		// Load images.
		try {
			// Draw back indicator.
			g.drawImage(Image.createImage(getClass().getResourceAsStream(Settings.resourceDir + "/left_arrow.png")), 0, getHeight() - 10, Graphics.BOTTOM | Graphics.LEFT);

			// Draw save indicator.
			g.drawImage(Image.createImage(getClass().getResourceAsStream(Settings.resourceDir + "/save.png")), 0, 0, Graphics.LEFT | Graphics.TOP);

			// Draw settings indicator.
			g.drawImage(Image.createImage(getClass().getResourceAsStream(Settings.resourceDir + "/settings.png")), getWidth(), 0, Graphics.RIGHT | Graphics.TOP);

			// Draw plus indicator.
			g.drawImage(Image.createImage(getClass().getResourceAsStream(Settings.resourceDir + "/zoom_in_magnifier.png")), getWidth(), getHeight() / 4, Graphics.VCENTER | Graphics.RIGHT);

			// Draw minus indicator.
			g.drawImage(Image.createImage(getClass().getResourceAsStream(Settings.resourceDir + "/zoom_out_magnifier.png")), getWidth(), (3 * getHeight()) / 4, Graphics.VCENTER | Graphics.RIGHT);
		} catch (IOException e) {
			// A missing image is printed and then skipped; the overlay controls drawn before this
			// point stay on screen.
			e.printStackTrace();
		}
	}

	// --- CUSTOM DRAWING ---

	// --- COMMAND LISTENING AND HANDLING ---

	/**
	 * Respond to command events.
	 *
	 * @param  action  The command that generated the event.
	 * @param  disp    The object from which the event originated.
	 */

	public final void commandAction(Command action, Displayable disp) {
		// The command fields are compared by identity, so only these exact instances are matched;
		// any other command goes to the Navigator.
		if (action == menuCommand) {
			Navigator.get().show(Controllers.getController());
		} else if (action == settingsCommand) {
			Navigator.get().show(new SettingsScreen());
		} else if (action == resetViewCommand) {
			view.resetView();
		} else if (action == showPanelCommand) {
			view.showPanel();
			// The command swap keeps the menu consistent with the panel state, because only one of
			// the show and hide commands is attached at a time.
			removeCommand(showPanelCommand);
			addCommand(hidePanelCommand);
			repaint();
		} else if (action == hidePanelCommand) {
			view.hidePanel();
			removeCommand(hidePanelCommand);
			addCommand(showPanelCommand);
			repaint();
		} else if (action == saveCommand) {
			Navigator.get().show(new FileScreen(view));
		} else {
			Navigator.get().handleCommand(action);
		}
	}

	// --- COMMAND LISTENING AND HANDLING ---

	// --- POINTER EVENT HANDLING ---

	/**
	 * Handle a press/release event.
	 *
	 * @param  x  The x coordinate of the release.
	 * @param  y  The y coordinate of the release.
	 */

	protected final void pointerReleased(int x, int y) {
		// A release that ends a drag is never read as a tap, so panning can't trigger a shortcut
		// at the point where the finger lifts.
		if (!dragged) {
			// The outer bands are checked in order: the 70-pixel right edge first, then the
			// 70-pixel left edge, then the top strip and the bottom 140 pixels. A corner tap
			// therefore belongs to the side columns.
			if (x > getWidth() - 70) {
				// Settings shortcut.
				if (y < 70) {
					Navigator.get().show(new SettingsScreen());
				} else if (y > getHeight() - 70) {
					// Show panel.
					if (!view.isPanelShown()) {
						view.showPanel();
						// The menu commands are swapped here as well so that they match the panel
						// state after a tap.
						removeCommand(showPanelCommand);
						addCommand(hidePanelCommand);
					} else {
						view.hidePanel();
						removeCommand(hidePanelCommand);
						addCommand(showPanelCommand);
					}
				} else if (Math.abs(y - (getHeight() / 4)) < 35) {
					// Step zoom in.
					if (view.xSelected) {
						view.zoomInX();
					}
					if (view.ySelected) {
						view.zoomInY();
					}
					if (view.zoomSelected) {
						view.zoomIn();
					}
					// This fallback zooms both axes so that a tap still does something when no
					// mode is selected.
					if (!view.xSelected && !view.ySelected && !view.zoomSelected) {
						view.zoomInX();
						view.zoomInY();
					}
				} else if (Math.abs(y - (3 * getHeight() / 4)) < 35) {
					// Step zoom out.
					if (view.xSelected) {
						view.zoomOutX();
					}
					if (view.ySelected) {
						view.zoomOutY();
					}
					if (view.zoomSelected) {
						view.zoomOut();
					}
					if (!view.xSelected && !view.ySelected && !view.zoomSelected) {
						view.zoomOutX();
						view.zoomOutY();
					}
				} else if (y > getHeight() - 140) {
					// Toggle x-axis zoom mode.
					view.xSelected = !view.xSelected;
				} else if (view.isPanelShown()) {
					// Handle panel press.
					view.pressAt(x, y);
				}
			} else if (x < 70) {
				// Back shortcut.
				if (y > getHeight() - 70) {
					Navigator.get().show(Controllers.getController());
				}
				// Save shortcut.
				else if (y < 70) {
					Navigator.get().show(new FileScreen(view));
				}
				// Toggle zoom mode.
				else if (y > getHeight() - 140) {
					view.zoomSelected = !view.zoomSelected;
				}
				// Reset view
				else if (y > (2 * getHeight() / 8) - 35 && y < (2 * getHeight() / 8) + 35) {
					view.resetView();
				}
				// Handle panel press.
				else if (view.isPanelShown()) {
					view.pressAt(x, y);
				}
			} else if (y < 70) {
				// Toggle y-axis zoom mode.
				if (x < getWidth() / 2) {
					view.ySelected = !view.ySelected;
				}
				// Handle panel press.
				else if (view.isPanelShown()) {
					view.pressAt(x, y);
				}
			} else if (y > getHeight() - 140) {
				// Toggle zoom mode or x-axis zoom mode.
				if (x < getWidth() / 2) {
					view.zoomSelected = !view.zoomSelected;
				} else {
					view.xSelected = !view.xSelected;
				}
			} else if (view.isPanelShown()) {
				// Handle panel press.
				view.pressAt(x, y);
			}
		}

		// Repaint the screen.
		repaint();
	}

	// --- POINTER EVENT HANDLING ---

	// --- KEYPAD EVENT HANDLING ---

	/**
	 * Handle keypad events.
	 *
	 * @param  keyCode  The code associated with the key that was pressed.
	 */

	protected final void keyPressed(int keyCode) {
		// A single press moves by a small step (0.1 pan, 10 scroll). Held keys use the larger
		// steps in keyRepeated.
		if (handleKey(keyCode, 0.1, 10)) {
			repaint();
		}
	}

	/**
	 * Handle repeated keypad events.
	 *
	 * @param  keyCode  The code associated with the key that was pressed.
	 */

	protected final void keyRepeated(int keyCode) {
		if (handleKey(keyCode, 0.3, 50)) {
			repaint();
		}
	}

	/**
	 * Handle a key event.
	 *
	 * @param  keyCode   The keycode associated with the key press.
	 * @param  panDelta  How much to pan the graph.
	 * @param  scroll    How much to scroll the panel.
	 * @return true if the event was handled.
	 */

	private boolean handleKey(int keyCode, double panDelta, int scroll) {
		// The game action is only consulted after all the numeric and letter keys have been
		// checked, so keypad digits never act as arrows here.
		int cmd = getGameAction(keyCode);
		// Negative key codes are device-specific non-character keys. They are mapped to a
		// character that matches no letter below.
		char keychar = keyCode > 0 ? (char) keyCode : '\uffff';
		// Each binding pairs a keypad digit with a letter for devices that have a full keyboard.
		if (keyCode == Canvas.KEY_NUM2 || keychar == 't' || keychar == 'T') {
			view.panUp(panDelta);
			return true;
		} else if (keyCode == Canvas.KEY_NUM4 || keychar == 'f' || keychar == 'F') {
			view.panLeft(panDelta);
			return true;
		} else if (keyCode == Canvas.KEY_NUM6 || keychar == 'h' || keychar == 'H') {
			view.panRight(panDelta);
			return true;
		} else if (keyCode == Canvas.KEY_NUM8 || keychar == 'b' || keychar == 'B') {
			view.panDown(panDelta);
			return true;
		} else if (keyCode == Canvas.KEY_NUM0 || keychar == 'm' || keychar == 'M' || keychar == ',' || keychar == '?') {
			view.zoomInX();
			view.zoomInY();
			return true;
		} else if (keyCode == Canvas.KEY_NUM5 || keychar == 'g' || keychar == 'G') {
			view.zoomOutX();
			view.zoomOutY();
			return true;
		} else if (keyCode == Canvas.KEY_POUND || keychar == 'j' || keychar == 'J') {
			view.zoomOut();
			return true;
		} else if (keyCode == Canvas.KEY_STAR || keychar == 'u' || keychar == 'U') {
			view.zoomIn();
			return true;
		} else if (keyCode == Canvas.KEY_NUM9 || keychar == 'n' || keychar == 'N') {
			view.zoomOutY();
			return true;
		} else if (keyCode == Canvas.KEY_NUM7 || keychar == 'v' || keychar == 'V') {
			view.zoomInY();
			return true;
		} else if (keyCode == Canvas.KEY_NUM3 || keychar == 'y' || keychar == 'Y') {
			view.zoomOutX();
			return true;
		} else if (keyCode == Canvas.KEY_NUM1 || keychar == 'r' || keychar == 'R') {
			view.zoomInX();
			return true;
		} else if (view.isPanelShown()) {
			if (cmd == UP) {
				view.scrollUp(scroll);
				return true;
			} else if (cmd == DOWN) {
				view.scrollDown(scroll);
				return true;
			} else if (cmd == LEFT) {
				view.scrollLeft(scroll);
				return true;
			} else if (cmd == RIGHT) {
				view.scrollRight(scroll);
				return true;
			}
		} else {
			if (cmd == UP) {
				view.panUp(panDelta);
				return true;
			} else if (cmd == LEFT) {
				view.panLeft(panDelta);
				return true;
			} else if (cmd == RIGHT) {
				view.panRight(panDelta);
				return true;
			} else if (cmd == DOWN) {
				view.panDown(panDelta);
				return true;
			}
		}

		// Returning false means no binding matched, and the caller then skips the repaint.
		return false;
	}

	// --- KEYPAD EVENT HANDLING ---

	// --- GRAPH VIEW INTERACTION ---

	/**
	 * Remember the press location.
	 *
	 * @param  x  The x coordinate of the press event.
	 * @param  y  The y coordinate of the press event.
	 */

	protected final void pointerPressed(int x, int y) {
		// A new press clears the drag flag so that the next release can count as a tap.
		dragged = false;
		pressX = x;
		pressY = y;
	}

	/**
	 * Drag the graph view.
	 *
	 * @param  x  The x coordinate of the drag event.
	 * @param  y  The y coordinate of the drag event.
	 */

	protected final void pointerDragged(int x, int y) {
		// Movement under 30 pixels on both axes is ignored, which lets slightly jittery taps still
		// register as taps.
		if (Math.abs(x - pressX) > 30 || Math.abs(y - pressY) > 30) {
			dragged = true;
			view.drag(pressX, pressY, x, y);
			// The anchor moves to the current point, so each call to drag receives only the change
			// since the last accepted step.
			pressX = x;
			pressY = y;
			repaint();
		}
	}

	// --- GRAPH VIEW INTERACTION ---

	// --- OTHER PUBLIC METHODS ---

	/**
	 * Respond to an added screen as a screen listener.
	 *
	 * @param  screen  The screen shown before this one.
	 */

	public final void onScreenChanged(Displayable screen) {
		// Refresh the view after the settings screen.
		if (screen instanceof SettingsScreen) {
			// The view is refreshed on coming back from the settings screen, so any changed
			// settings are picked up.
			view.refresh();
			repaint();
		}
	}

	// --- OTHER PUBLIC METHODS ---

	// --- CONTROLLER METHODS ---

	/**
	 * Open the current graph in the controller.
	 */

	public final void openCurrentGraph() {
		try {
			GraphRecord r = view.getRecord();
			// If the view has no record, nothing is opened.
			if (r != null) {
				Controllers.getController().open(r);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// --- CONTROLLER METHODS ---
}
