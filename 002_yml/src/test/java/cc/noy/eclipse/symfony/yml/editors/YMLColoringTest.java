/*
 * Checks which color element each snippet of a fixed sample ends up with. elementAt finds the
 * snippet's partition: for a typed partition it looks the element up by index in
 * YML_PARTITION_COLORS_CONST, for the default partition it runs YMLCodeScanner over that partition
 * and maps the token covering the offset back to an element name by identity with the provider's
 * tokens. The test sets the preference defaults and installs the partitioner on the document
 * before calling elementAt.
 */
package cc.noy.eclipse.symfony.yml.editors;

import static org.junit.Assert.assertEquals;

import cc.noy.eclipse.symfony.yml.editors.scanner.YMLCodeScanner;

import java.util.Arrays;

import org.eclipse.jface.preference.PreferenceStore;
import org.eclipse.jface.text.Document;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.ITypedRegion;
import org.eclipse.jface.text.rules.FastPartitioner;
import org.eclipse.jface.text.rules.IToken;
import org.junit.Test;

/**
 * Colors the preference page's sample as YMLConfiguration does: a partition type takes the
 * element at its index in YML_PARTITION_COLORS_CONST, the default partition is scanned by
 * YMLCodeScanner.
 */
public class YMLColoringTest {
	/**
	 * "..." sits at column 0, so it and "Terminated" after it form one terminate partition; the
	 * tab line also holds a comment after the tab.
	 */
	private static final String SAMPLE = "%YAML 1.1\n---\n# Comment\nkey:\n  subkey1: value\n  subkey2:  \"string value\"\nsequence:\n- one\n- two\n\n\t # Tab\n\n...\nTerminated";

	private final PreferenceStore store = new PreferenceStore();
	private final TokenProvider provider = new TokenProvider(store, YMLEditor.PREFERENCE_PREFIX, new YMLColorManager());
	private final IDocument document = new Document(SAMPLE);

	private String elementAt(String text) throws Exception {
		// Uses the first occurrence, so each snippet must first appear where it is checked:
		// "value" first appears in "subkey1: value", not in "string value".
		int offset = SAMPLE.indexOf(text);
		ITypedRegion partition = document.getPartition(offset);
		// -1 means the default partition, whose type is not in the list.
		int type = Arrays.asList(YMLPartitionScanner.YML_PARTITION_TYPES).indexOf(partition.getType());
		if (type >= 0)
			return YMLPartitionScanner.YML_PARTITION_COLORS_CONST[type];
		YMLCodeScanner scanner = new YMLCodeScanner(provider);
		scanner.setRange(document, partition.getOffset(), partition.getLength());
		IToken token;
		while (!(token = scanner.nextToken()).isEOF()) {
			// Takes the token whose range holds the offset; if it matches none of the five names
			// the scan goes on and null comes back, which fails the assertion.
			if (scanner.getTokenOffset() <= offset && offset < scanner.getTokenOffset() + scanner.getTokenLength()) {
				// Relies on getTokenForElement handing back the same instance for an element,
				// since the comparison is by reference.
				for (String element : new String[] { "Default", "Tab", "Key", "Indent", "Sequence" })
					if (token == provider.getTokenForElement(element))
						return element;
			}
		}
		return null;
	}

	@Test
	public void sampleGivesEachElementItsToken() throws Exception {
		YMLCodeScanner.initializePreferencesDefaults(store, YMLEditor.PREFERENCE_PREFIX);
		// Same partitioner setup as YMLDocumentProvider, done by hand on a document that was never
		// loaded from a file.
		FastPartitioner partitioner = new FastPartitioner(YMLPartitionScanner.getScanner(), YMLPartitionScanner.YML_PARTITION_TYPES);
		partitioner.connect(document);
		document.setDocumentPartitioner(partitioner);

		String[][] expected = { { "%YAML 1.1", "Directive" }, { "---", "Separator" }, { "# Comment", "Comment" },
				{ "key", "Key" }, { "subkey1", "Key" }, { "subkey2", "Key" }, { "sequence", "Key" },
				{ "\"string value\"", "String" }, { "- one", "Sequence" }, { "- two", "Sequence" }, { "\t", "Tab" },
				{ "  subkey1", "Indent" }, { "...", "Terminate" }, { "Terminated", "Terminate" },
				{ "value", "Default" }, { "one", "Default" }, { "two", "Default" } };
		for (String[] pair : expected)
			assertEquals(pair[0], pair[1], elementAt(pair[0]));
	}
}
