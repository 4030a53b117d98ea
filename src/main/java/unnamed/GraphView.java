package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * The 3D view of one graph as the graph screen uses it: panning, zooming the view and each axis
 * of the range, the axis labels and a panel that switches the grid, the axes and the labels.
 */

public final class GraphView
        extends Graph3DView {
	/**
	 * The factor that one step of an axis zoom applies to that axis of the range.
	 */
	private static final double AXIS_ZOOM = 0.8;
	/**
	 * The width of the panel box.
	 */
	private static final int PANEL_WIDTH = 100;
	/**
	 * The panel rows, in order: grid, axes, labels.
	 */
	private static final String[] ROWS = {Strings.GRID, Strings.AXES, Strings.LABELS};

	/**
	 * Zoom modes: the x axis, the y (value) axis and the view's scale.
	 */
	public boolean xSelected, ySelected, zoomSelected;
	/**
	 * The displayed graph.
	 */
	private GraphRecord record;
	/**
	 * The panel rows' values once toggled; null leaves a row at the Settings default.
	 */
	private Boolean[] rowValues = new Boolean[3];
	/**
	 * Whether the panel is shown.
	 */
	private boolean panelShown;
	/**
	 * The panel box's top left corner and the height of one row.
	 */
	private int panelX, panelY, rowHeight;

	// --- INITIALIZATION AND PROGRAM FLOW CONTROL ---

	/**
	 * Create a new graph view.
	 *
	 * @param  record  The graph to display.
	 * @param  width   The width of the screen.
	 * @param  height  The height of the screen.
	 */

	public GraphView(GraphRecord record, int width, int height) {
		super(record, width, height);
		this.record = record;

		// The panel starts just inside GraphCanvas's left column and top strip, where taps reach
		// it on a large enough screen.
		rowHeight = Settings.getFont().getHeight();
		// Taps count as on the panel through the same panelX, panelY and rowHeight, so the box and
		// its tap area always match.
		panelX = 70;
		panelY = 70;
	}

	/**
	 * Get the displayed graph.
	 *
	 * @return  The graph record.
	 */

	public final GraphRecord getRecord() {
		return record;
	}

	// --- INITIALIZATION AND PROGRAM FLOW CONTROL ---

	// --- CUSTOM DRAWING ---

	/**
	 * Draw the scene, the axis labels when they are visible and the panel when it is shown.
	 *
	 * @param  g  Graphics object used for drawing operations.
	 */

	public final void draw(Graphics g) {
		// The scene is painted first so the labels and the panel are drawn over it.
		paint(g);

		if (isLabelsVisible()) {
			// Each label is bold while the zoom mode that its tap zone toggles is on.
			boldX = xSelected;
			boldY = zoomSelected;
			boldZ = ySelected;
			// The x and y labels end just above GraphCanvas's zoom-in band (3 / 4 of the height,
			// less 35), inside its x and zoom mode toggles; the z label starts as far from the
			// left edge, past the save corner, in its y mode toggle.
			drawAxisLabels(g, Settings.getFont().getHeight(), height - 3 * height / 4 + 35);
		}

		if (panelShown) {
			g.setColor(Palette.current().getControlColor());
			g.setFont(Settings.getFont());
			// drawRect covers PANEL_WIDTH + 1 columns and three rows; pressAt accepts the same x
			// range.
			g.drawRect(panelX, panelY, PANEL_WIDTH, 3 * rowHeight);
			for (int i = 0; i < ROWS.length; i++) {
				// A filled square marks a row that is on, an empty one a row that is off.
				int top = panelY + i * rowHeight;
				if (isRowOn(i)) {
					// The square is inset 3 pixels inside the rowHeight cell; the text starts at
					// rowHeight, just right of it.
					g.fillRect(panelX + 3, top + 3, rowHeight - 6, rowHeight - 6);
				} else {
					g.drawRect(panelX + 3, top + 3, rowHeight - 6, rowHeight - 6);
				}
				g.drawString(ROWS[i], panelX + rowHeight, top, Graphics.TOP | Graphics.LEFT);
			}
		}
	}

	// --- CUSTOM DRAWING ---

	// --- VIEW CONTROL ---

	/**
	 * Turn the graph to the left.
	 *
	 * @param  d  The amount.
	 */

	public final void panLeft(double d) {
		rotateYLeft(d);
	}

	/**
	 * Turn the graph to the right.
	 *
	 * @param  d  The amount.
	 */

	public final void panRight(double d) {
		rotateYRight(d);
	}

	/**
	 * Tilt the graph forward.
	 *
	 * @param  d  The amount.
	 */

	public final void panUp(double d) {
		tiltForward(d);
	}

	/**
	 * Tilt the graph backward.
	 *
	 * @param  d  The amount.
	 */

	public final void panDown(double d) {
		tiltBackward(d);
	}

	/**
	 * Turn the graph by a pointer drag.
	 *
	 * @param  x1  The x coordinate where the drag started.
	 * @param  y1  The y coordinate where the drag started.
	 * @param  x2  The x coordinate where the drag is now.
	 * @param  y2  The y coordinate where the drag is now.
	 */

	public final void drag(int x1, int y1, int x2, int y2) {
		rotateByDrag(x2 - x1, y2 - y1);
	}

	/**
	 * Scale the view up one step.
	 */

	public final void zoomIn() {
		zoomIn(1);
	}

	/**
	 * Scale the view down one step.
	 */

	public final void zoomOut() {
		zoomOut(1);
	}

	/**
	 * Narrow the x range one step.
	 */

	public final void zoomInX() {
		// One step narrows by 0.8 and one step out widens by 1 / 0.8 = 1.25, so in then out gives
		// 0.8 * 1.25 = 1.0.
		range.zoomX(AXIS_ZOOM);
		refresh();
	}

	/**
	 * Widen the x range one step.
	 */

	public final void zoomOutX() {
		range.zoomX(1 / AXIS_ZOOM);
		refresh();
	}

	/**
	 * Narrow the y (value) range one step.
	 */

	public final void zoomInY() {
		range.zoomY(AXIS_ZOOM);
		refresh();
	}

	/**
	 * Widen the y (value) range one step.
	 */

	public final void zoomOutY() {
		range.zoomY(1 / AXIS_ZOOM);
		refresh();
	}

	// --- VIEW CONTROL ---

	// --- PANEL ---

	/**
	 * Show the panel.
	 */

	public final void showPanel() {
		panelShown = true;
	}

	/**
	 * Hide the panel.
	 */

	public final void hidePanel() {
		panelShown = false;
	}

	/**
	 * Tell whether the panel is shown.
	 *
	 * @return  true when the panel is shown.
	 */

	public final boolean isPanelShown() {
		return panelShown;
	}

	/**
	 * Toggle the panel row under a point and rebuild the scene; a point outside the box does
	 * nothing.
	 *
	 * @param  x  The x coordinate of the point.
	 * @param  y  The y coordinate of the point.
	 */

	public final void pressAt(int x, int y) {
		// The right edge is inclusive to match the drawn outline; the bottom is exclusive, so row
		// stays 0 to 2 and fits rowValues.
		if (x < panelX || x > panelX + PANEL_WIDTH || y < panelY || y >= panelY + 3 * rowHeight) {
			return;
		}

		// For example, with rowHeight 20, a tap 45 pixels below panelY gives row 2, the labels
		// row.
		int row = (y - panelY) / rowHeight;
		// The current value is read before it is stored, so the first toggle of a row flips its
		// Settings default.
		boolean on = !isRowOn(row);
		// Once stored, the row no longer follows the Settings default.
		rowValues[row] = new Boolean(on);
		if (row == 0) {
			setGridVisible(on);
		} else if (row == 1) {
			setAxesVisible(on);
		} else {
			setLabelsVisible(on);
		}
		refresh();
	}

	/**
	 * Move the panel up.
	 *
	 * @param  n  The number of pixels.
	 */

	public final void scrollUp(int n) {
		// No bounds are kept; the panel can be moved off the screen.
		panelY -= n;
	}

	/**
	 * Move the panel down.
	 *
	 * @param  n  The number of pixels.
	 */

	public final void scrollDown(int n) {
		panelY += n;
	}

	/**
	 * Move the panel left.
	 *
	 * @param  n  The number of pixels.
	 */

	public final void scrollLeft(int n) {
		panelX -= n;
	}

	/**
	 * Move the panel right.
	 *
	 * @param  n  The number of pixels.
	 */

	public final void scrollRight(int n) {
		panelX += n;
	}

	/**
	 * Tell whether a panel row is on: its toggled value, else the Settings default.
	 *
	 * @param   row  The row: 0 grid, 1 axes, 2 labels.
	 * @return  true when the row is on.
	 */

	private boolean isRowOn(int row) {
		// null means the row was never toggled.
		if (rowValues[row] != null) {
			return rowValues[row].booleanValue();
		}
		if (row == 0) {
			return Settings.defaultGridVisible;
		} else if (row == 1) {
			return Settings.defaultAxesVisible;
		}
		return Settings.defaultLabelsVisible;
	}

	// --- PANEL ---
}
