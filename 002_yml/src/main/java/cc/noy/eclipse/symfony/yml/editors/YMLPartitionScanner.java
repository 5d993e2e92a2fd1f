/*
 * Builds the predicate rules for the document partitioner: directive, separator and terminator
 * rules match only at column 0, comments and quoted strings anywhere. The two public arrays run in
 * parallel, index i of YML_PARTITION_COLORS_CONST being the color key for type i of
 * YML_PARTITION_TYPES. getScanner gives a new instance on every call.
 */
package cc.noy.eclipse.symfony.yml.editors;

import cc.noy.eclipse.symfony.yml.preferences.PreferenceConstants;

import org.eclipse.jface.text.rules.EndOfLineRule;
import org.eclipse.jface.text.rules.IPredicateRule;
import org.eclipse.jface.text.rules.MultiLineRule;
import org.eclipse.jface.text.rules.PatternRule;
import org.eclipse.jface.text.rules.RuleBasedPartitionScanner;
import org.eclipse.jface.text.rules.SingleLineRule;
import org.eclipse.jface.text.rules.Token;

/**
 * Splits a YML document into directive, document separator, comment, string and terminated
 * partitions; everything else stays in the default partition for YMLCodeScanner.
 */
public class YMLPartitionScanner extends RuleBasedPartitionScanner {
	public static final String YML_DIRECTIVE = "__yml_directive";
	public static final String YML_SEPARATOR = "__yml_separator";
	public static final String YML_COMMENT = "__yml_comment";
	public static final String YML_STRING = "__yml_string";
	public static final String YML_TERMINATE = "__yml_terminate";

	public static final String[] YML_PARTITION_TYPES = { YML_DIRECTIVE, YML_SEPARATOR, YML_COMMENT,
			YML_STRING, YML_TERMINATE };
	/**
	 * Must keep the order of YML_PARTITION_TYPES; reordering one array without the other gives
	 * partitions the wrong color key.
	 */
	public static final String[] YML_PARTITION_COLORS_CONST = { PreferenceConstants.COLOR_DIRECTIVE,
			PreferenceConstants.COLOR_SEPARATOR, PreferenceConstants.COLOR_COMMENT,
			PreferenceConstants.COLOR_STRING, PreferenceConstants.COLOR_TERMINATE };

	public YMLPartitionScanner() {
		PatternRule directive = new EndOfLineRule("%", new Token(YML_DIRECTIVE));
		// A '%' later on a line, as in "rate: 50%", stays in the default partition.
		directive.setColumnConstraint(0);
		PatternRule separator = new EndOfLineRule("---", new Token(YML_SEPARATOR));
		separator.setColumnConstraint(0);
		// "..." ends the document: everything after it, to the end of the file, is terminated.
		PatternRule terminate = new MultiLineRule("...", "", new Token(YML_TERMINATE), (char) 0, true);
		// Also bound to column 0, so "..." inside a value does not end the document.
		terminate.setColumnConstraint(0);

		// Rules are tried in this order at each position; double-quoted strings honour backslash
		// escapes, single-quoted ones have none, and a quote left open on its line yields no
		// string partition.
		setPredicateRules(new IPredicateRule[] { directive, separator, terminate,
				new EndOfLineRule("#", new Token(YML_COMMENT)),
				new SingleLineRule("\"", "\"", new Token(YML_STRING), '\\'),
				new SingleLineRule("'", "'", new Token(YML_STRING)) });
	}

	public static YMLPartitionScanner getScanner() {
		return new YMLPartitionScanner();
	}
}
