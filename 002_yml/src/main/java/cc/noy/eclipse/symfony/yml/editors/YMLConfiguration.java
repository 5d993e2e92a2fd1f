/*
 * Sets up a YAML source viewer. Its content types are the default type followed by every
 * YMLPartitionScanner partition type. The presentation reconciler colors each partition type with
 * a scanner that returns one token from the shared TokenProvider, and colors the default type with
 * a YMLCodeScanner. The double-click strategy and the code scanner are created once and then
 * reused.
 */
package cc.noy.eclipse.symfony.yml.editors;

import cc.noy.eclipse.symfony.yml.editors.scanner.YMLCodeScanner;

import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.ITextDoubleClickStrategy;
import org.eclipse.jface.text.presentation.IPresentationReconciler;
import org.eclipse.jface.text.presentation.PresentationReconciler;
import org.eclipse.jface.text.rules.BufferedRuleBasedScanner;
import org.eclipse.jface.text.rules.DefaultDamagerRepairer;
import org.eclipse.jface.text.source.ISourceViewer;
import org.eclipse.jface.text.source.SourceViewerConfiguration;
import org.eclipse.ui.internal.editors.text.EditorsPlugin;
import org.eclipse.ui.texteditor.AbstractDecoratedTextEditorPreferenceConstants;

public class YMLConfiguration extends SourceViewerConfiguration {
	private YMLCodeScanner scanner;
	private TokenProvider tokenProvider;
	private YMLDoubleClickStrategy fDoubleClickStrategy;

	/**
	 * Has no rules, so every character in a partition it scans receives the default return token.
	 * That token comes from YMLEditor's static provider, not from this configuration's field.
	 */
	static class SingleTokenScanner extends BufferedRuleBasedScanner {
		public SingleTokenScanner(String color) {
			setDefaultReturnToken(YMLEditor.getTokenProvider().getTokenForElement(color));
		}
	}

	public YMLConfiguration(TokenProvider tokenProvider) {
		this.tokenProvider = tokenProvider;
	}

	@Override
	public String[] getConfiguredContentTypes(ISourceViewer sourceViewer) {
		// With three partition types the array has length 4: index 0 holds the default type and
		// indices 1 to 3 hold the partition types in order.
		int patternNum = YMLPartitionScanner.YML_PARTITION_TYPES.length + 1;
		String[] types = new String[patternNum];

		types[0] = IDocument.DEFAULT_CONTENT_TYPE;
		for (int i = 1; i < patternNum; i++) {
			types[i] = YMLPartitionScanner.YML_PARTITION_TYPES[i - 1];
		}
		return types;
	}
	

	public ITextDoubleClickStrategy getDoubleClickStrategy(
			ISourceViewer sourceViewer, String contentType) {
		if (fDoubleClickStrategy == null)
			fDoubleClickStrategy = new YMLDoubleClickStrategy();
		return fDoubleClickStrategy;
	}

	public IPresentationReconciler getPresentationReconciler(
			ISourceViewer sourceViewer) {
		PresentationReconciler reconciler = new PresentationReconciler();

		int partitionNum = YMLPartitionScanner.YML_PARTITION_TYPES.length;

		for (int i = 0; i < partitionNum; i++) {
			// Depends on YML_PARTITION_COLORS_CONST having an entry at every index of
			// YML_PARTITION_TYPES, matched by position to that partition type.
			DefaultDamagerRepairer damagerRepairer = new DefaultDamagerRepairer(new SingleTokenScanner(YMLPartitionScanner.YML_PARTITION_COLORS_CONST[i]));
			reconciler.setDamager(damagerRepairer, YMLPartitionScanner.YML_PARTITION_TYPES[i]);
			reconciler.setRepairer(damagerRepairer, YMLPartitionScanner.YML_PARTITION_TYPES[i]);
		}

		// Reused across calls so repeated reconciler setups share a single code scanner built on
		// this configuration's token provider.
		if (scanner == null)
			scanner = new YMLCodeScanner(tokenProvider);
		DefaultDamagerRepairer damagerRepairer = new DefaultDamagerRepairer(scanner);
		reconciler.setDamager(damagerRepairer, IDocument.DEFAULT_CONTENT_TYPE);
		reconciler.setRepairer(damagerRepairer, IDocument.DEFAULT_CONTENT_TYPE);
		return reconciler;
	}
	
	@Override
	public int getTabWidth(ISourceViewer sourceViewer) {
		// Taken from the editors plugin's store, not from the chained store that the token
		// provider wraps.
		return EditorsPlugin.getDefault().getPreferenceStore().getInt(AbstractDecoratedTextEditorPreferenceConstants.EDITOR_TAB_WIDTH);
	}

}
