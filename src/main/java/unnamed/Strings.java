/*
 * Holds the fixed English texts of commands, titles, form labels and messages as public constants,
 * so that all the screens share one wording. Each is a compile-time constant, which Java copies
 * into the classes that use it, so a change here needs those classes rebuilt too.
 */
package unnamed;

/**
 * Labels and messages of the graph screens and forms.
 */
public final class Strings {
	// --- COMMANDS ---
	public static final String OK = "OK";
	/**
	 * Commands show the value, not the constant's name, so the SELECT command reads Open.
	 */
	public static final String SELECT = "Open";
	public static final String OPTIONS = "Options";
	public static final String REFRESH = "Refresh";
	public static final String MENU = "Menu";
	public static final String RESET_VIEW = "Reset view";
	public static final String SETTINGS = "Settings";
	public static final String SAVE = "Save";
	public static final String SEND = "Send";
	public static final String BROWSE = "Browse";
	public static final String SHOW_PANEL = "Show panel";
	public static final String HIDE_PANEL = "Hide panel";

	// --- TITLES AND LABELS ---
	public static final String GRAPH_LIST_TITLE = "Graphs";
	public static final String GRAPH_TITLE = "Graph";
	public static final String OPTIONS_TITLE = "Graph options";
	public static final String SAVE_TITLE = "Save graph";
	public static final String INPUT_TITLE = "Unlock";
	public static final String INPUT_HEADER = "Enter the unlock code for the built-in graphs.";
	public static final String INPUT_LABEL = "Code";
	public static final String VALUE_LABEL = "Stored code";
	public static final String NAME_LABEL = "Name";
	public static final String FOLDER_LABEL = "Folder";
	public static final String FUNCTIONS_LABEL = "Functions";
	public static final String PHONE_LABEL = "Phone number";
	public static final String LOADING = "Loading graphs";
	public static final String ALL_GRAPHS = "All graphs";
	public static final String MY_GRAPHS = "My graphs";
	public static final String BUILTIN_GRAPHS = "Built-in graphs";
	public static final String UNLOCK = "Unlock";
	/**
	 * SettingsScreen lists these six labels in this order and maps check box i to a Settings field
	 * by the same position, so reordering them here or there swaps which setting each box changes.
	 */
	public static final String FULL_SCREEN = "Full screen";
	public static final String OVERLAY = "Controls overlay";
	public static final String DESCRIPTIONS = "Descriptions in lists";
	public static final String GRID = "Grid";
	public static final String AXES = "Axes";
	public static final String LABELS = "Labels";

	// --- MESSAGES ---
	public static final String LOCKED_MESSAGE = "The code is stored, but it does not unlock the built-in graphs.";
	public static final String NO_NUMBER = "Enter a phone number.";
	public static final String SMS_SENT = "The graph was sent.";
	public static final String SMS_FAILED = "The graph could not be sent.";
	/**
	 * FileScreenTest expects no file to be written when Settings.folderPath is empty or the name
	 * is empty, the two cases that these texts name.
	 */
	public static final String NO_FOLDER = "Choose a folder first.";
	public static final String EMPTY_NAME = "Enter a name.";
	public static final String SAVED = "The graph was saved.";
	public static final String SAVE_FAILED = "The graph could not be saved.";
}
