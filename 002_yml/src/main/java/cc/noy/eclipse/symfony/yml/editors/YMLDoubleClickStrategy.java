/*
 * Widens the selection from the caret in both directions over characters accepted by
 * Character.isJavaIdentifierPart and selects that run.
 */
package cc.noy.eclipse.symfony.yml.editors;

import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.ITextDoubleClickStrategy;
import org.eclipse.jface.text.ITextViewer;

/**
 * Selects the word (letters, digits and underscores) under the double-click.
 */
public class YMLDoubleClickStrategy implements ITextDoubleClickStrategy {

	public void doubleClicked(ITextViewer viewer) {
		// The left scan tests the character before start and the right scan the character at end;
		// in "key: value" a click at offset 2 gives start 0 and end 3, selecting "key".
		int pos = viewer.getSelectedRange().x;
		IDocument doc = viewer.getDocument();
		try {
			int start = pos;
			while (start > 0 && Character.isJavaIdentifierPart(doc.getChar(start - 1)))
				start--;
			int end = pos;
			while (end < doc.getLength() && Character.isJavaIdentifierPart(doc.getChar(end)))
				end++;
			// On a BadLocationException the catch leaves the selection as it was.
			viewer.setSelectedRange(start, end - start);
		} catch (BadLocationException e) {
		}
	}
}
