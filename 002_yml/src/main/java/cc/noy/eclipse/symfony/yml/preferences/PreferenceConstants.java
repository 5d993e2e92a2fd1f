package cc.noy.eclipse.symfony.yml.preferences;

/**
 * These names are concatenated into preference keys, so renaming one leaves colors stored under
 * the old key unread.
 */
public class PreferenceConstants {

	// Preference keys are built as this package's name + "." + the color name + ".fgcolor"/".bgcolor".
	// For example:
	// PreferenceConstants.COLOR_KEY becomes "cc.noy.eclipse.symfony.yml.preferences.Key.fgcolor"
	public static final String COLOR_DEFAULT = "Default";
	public static final String COLOR_TAB = "Tab";
	public static final String COLOR_KEY = "Key";
	public static final String COLOR_STRING = "String";
	public static final String COLOR_DIRECTIVE = "Directive";
	public static final String COLOR_COMMENT = "Comment";
	public static final String COLOR_SEQUENCE = "Sequence";
	public static final String COLOR_SEPARATOR = "Separator";
	public static final String COLOR_TERMINATE = "Terminate";
	public static final String COLOR_INDENT = "Indent";
}
