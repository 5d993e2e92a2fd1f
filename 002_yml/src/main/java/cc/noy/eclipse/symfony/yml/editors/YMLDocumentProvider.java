/*
 * Loads a file as a document and attaches a FastPartitioner driven by a new YMLPartitionScanner
 * over the five YML partition types, so every opened document is split into directive, separator,
 * comment, string and terminated regions.
 */
package cc.noy.eclipse.symfony.yml.editors;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.IDocumentPartitioner;
import org.eclipse.jface.text.rules.FastPartitioner;
import org.eclipse.ui.editors.text.FileDocumentProvider;

public class YMLDocumentProvider extends FileDocumentProvider {

	protected IDocument createDocument(Object element) throws CoreException {
		IDocument document = super.createDocument(element);
		// When the superclass gives no document, null is returned without a partitioner.
		if (document != null) {
			IDocumentPartitioner partitioner = new FastPartitioner(YMLPartitionScanner.getScanner(),
					YMLPartitionScanner.YML_PARTITION_TYPES);
			partitioner.connect(document);
			document.setDocumentPartitioner(partitioner);
		}
		return document;
	}
}
