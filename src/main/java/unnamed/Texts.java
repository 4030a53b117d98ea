/*
 * Holds the main menu's command words and six help pages, each page a title constant paired with a
 * text constant of the same ordinal. The help texts describe keys, touch areas and settings in
 * words, so they must be kept in step by hand whenever those controls change.
 */
package unnamed;

/**
 * The main menu's words and its help pages.
 */
public final class Texts {
	// --- MENU ---
	public static final String menuTitle = "Graph Viewer";
	public static final String select = "Select";
	public static final String extras = "Extras";
	public static final String exit = "Exit";
	public static final String open = "Open";
	public static final String choose = "Choose";
	public static final String back = "Back";

	// --- HELP PAGES ---
	public static final String firstPageTitle = "Getting started";
	/**
	 * Extras and My graphs here are the texts of Texts.extras and Strings.MY_GRAPHS; renaming
	 * either one leaves this page out of date.
	 */
	public static final String firstPageText = "Graph Viewer draws functions of two variables in 3D. Choose Extras, then My graphs, "
			+ "and open a graph. The graph's menu lists its functions; select one to see the graph.";
	public static final String secondPageTitle = "Keys";
	public static final String secondPageText = "2, 4, 6, 8 and the arrows turn the graph. * zooms in and # zooms out. "
			+ "1 and 3 narrow and widen the x range, 7 and 9 the z range, 0 and 5 both.";
	public static final String thirdPageTitle = "Touch";
	public static final String thirdPageText = "Drag to turn the graph. Tap the top left corner to save, the top right for settings, "
			+ "the bottom left to go back and the bottom right for the panel. Tap the right edge at a quarter "
			+ "of the height to zoom in and at three quarters to zoom out, and the left edge at a quarter to reset the view.";
	public static final String fourthPageTitle = "Zoom modes";
	public static final String fourthPageText = "Tap the axis labels to choose what the zoom taps change: the x label the x range, "
			+ "the z label the z range and the y label the scale. A chosen label is bold.";
	public static final String fifthPageTitle = "Graph files";
	/**
	 * The graphs folder named here is the default of Settings.folderPath, and Browse can change
	 * it.
	 */
	public static final String fifthPageText = "My graphs lists the .graph files in the graphs folder. Save writes the graph "
			+ "with its current range; Browse chooses the folder. Options on a list sends a graph by SMS.";
	public static final String sixthPageTitle = "Settings";
	/**
	 * Names the same six switches, in the same order, as the settings screen's check boxes.
	 */
	public static final String sixthPageText = "Settings turns full screen, the controls overlay, descriptions in lists, "
			+ "the grid, the axes and the labels on or off. The panel turns the grid, axes and labels of one graph on or off.";
}
