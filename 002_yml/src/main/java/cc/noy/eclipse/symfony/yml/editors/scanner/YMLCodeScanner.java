/*
 * Builds the token rules for the default partition from a TokenProvider; every rule that fails
 * unreads what it read, so the next rule starts at the same position. Rules are tried in the order
 * indent, tab, sequence, key, and a character none of them matches gets the default token on its
 * own. initializePreferencesDefaults writes each element's default color into a preference store
 * under a prefix, as foreground for most elements and as background for Tab and Indent.
 */
package cc.noy.eclipse.symfony.yml.editors.scanner;

import cc.noy.eclipse.symfony.yml.editors.TokenProvider;
import cc.noy.eclipse.symfony.yml.editors.YMLColorConstants;
import cc.noy.eclipse.symfony.yml.preferences.PreferenceConstants;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.text.rules.ICharacterScanner;
import org.eclipse.jface.text.rules.IRule;
import org.eclipse.jface.text.rules.IToken;
import org.eclipse.jface.text.rules.RuleBasedScanner;
import org.eclipse.jface.text.rules.Token;
import org.eclipse.jface.text.rules.WhitespaceRule;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.RGB;

/**
 * Colors the default partition: leading spaces (Indent), tabs (Tab), sequence entries "- ",
 * mapping keys "key:" and everything else as Default.
 */
public class YMLCodeScanner extends RuleBasedScanner {

	public YMLCodeScanner(TokenProvider tokenProvider) {
		final IToken sequence = tokenProvider.getTokenForElement(PreferenceConstants.COLOR_SEQUENCE);
		final IToken key = tokenProvider.getTokenForElement(PreferenceConstants.COLOR_KEY);
		// Reached only through indentRule, so spaces in the middle of a line are never Indent.
		final IRule spaces = new WhitespaceRule(c -> c == ' ', tokenProvider.getTokenForElement(PreferenceConstants.COLOR_INDENT));

		// Only a run of spaces starting at column 0 is Indent: in "  subkey1: value" the two
		// leading spaces are, the space after the colon falls to Default.
		IRule indentRule = scanner -> scanner.getColumn() == 0 ? spaces.evaluate(scanner) : Token.UNDEFINED;
		IRule sequenceRule = scanner -> {
			// For "- one" the token covers just the '-', since isBlank only peeks; for "-1" the
			// single unread puts back the '-', isBlank having undone its own read.
			if (scanner.read() == '-' && isBlank(scanner))
				return sequence;
			scanner.unread();
			return Token.UNDEFINED;
		};
		// A key is a run of characters with no blank, line break or ':', then ':' and a blank.
		IRule keyRule = scanner -> {
			// length counts the characters consumed before the stop character, which is itself
			// read too; for "key: x" it stops on ':' with length 3, sees a blank and returns Key
			// over "key:", while "url:http" fails on 'h' and unreads 4.
			int length = 0;
			int c;
			while ((c = scanner.read()) != ICharacterScanner.EOF && " \t\r\n:".indexOf(c) < 0)
				length++;
			if (c == ':' && length > 0 && isBlank(scanner))
				return key;
			// Runs length + 1 times so the stop character, or the EOF read, is put back as well.
			for (int i = 0; i <= length; i++)
				scanner.unread();
			return Token.UNDEFINED;
		};
		setRules(new IRule[] { indentRule,
				new WhitespaceRule(c -> c == '\t', tokenProvider.getTokenForElement(PreferenceConstants.COLOR_TAB)),
				sequenceRule, keyRule });
		// Each character no rule claims comes back with this token.
		setDefaultReturnToken(tokenProvider.getTokenForElement(PreferenceConstants.COLOR_DEFAULT));
	}

	/**
	 * Tells whether the next character is a blank, a line break or the end; it is not consumed.
	 */
	private static boolean isBlank(ICharacterScanner scanner) {
		// A peek: the read is undone at once, so the caller's position is unchanged.
		int c = scanner.read();
		scanner.unread();
		return c == ICharacterScanner.EOF || " \t\r\n".indexOf(c) >= 0;
	}

	/**
	 * Tab and Indent receive only a background color, every other element only a foreground color.
	 */
	public static void initializePreferencesDefaults(IPreferenceStore store, String prefix) {
		setDefault(store, prefix, PreferenceConstants.COLOR_DEFAULT, YMLColorConstants.YAML_DEFAULT_COLOR, null);
		setDefault(store, prefix, PreferenceConstants.COLOR_TAB, null, YMLColorConstants.YAML_TAB_COLOR);
		setDefault(store, prefix, PreferenceConstants.COLOR_KEY, YMLColorConstants.YAML_MAPPING_KEY_COLOR, null);
		setDefault(store, prefix, PreferenceConstants.COLOR_STRING, YMLColorConstants.YAML_STRING_COLOR, null);
		setDefault(store, prefix, PreferenceConstants.COLOR_DIRECTIVE, YMLColorConstants.YAML_DIRECTIVE_COLOR, null);
		setDefault(store, prefix, PreferenceConstants.COLOR_COMMENT, YMLColorConstants.YAML_COMMENT_COLOR, null);
		setDefault(store, prefix, PreferenceConstants.COLOR_SEQUENCE, YMLColorConstants.YAML_SEQUENCE_COLOR, null);
		setDefault(store, prefix, PreferenceConstants.COLOR_SEPARATOR, YMLColorConstants.YAML_DOC_SEPARATOR_COLOR, null);
		setDefault(store, prefix, PreferenceConstants.COLOR_TERMINATE, YMLColorConstants.YAML_TERMINATE_COLOR, null);
		setDefault(store, prefix, PreferenceConstants.COLOR_INDENT, null, YMLColorConstants.YAML_INDENT);
	}

	private static void setDefault(IPreferenceStore store, String prefix, String element, RGB fgcolor, RGB bgcolor) {
		// Every element gets SWT.NORMAL as its default font style.
		TokenProvider.setDefaultAttributesForElement(store, prefix, element, fgcolor, bgcolor, SWT.NORMAL);
	}
}
