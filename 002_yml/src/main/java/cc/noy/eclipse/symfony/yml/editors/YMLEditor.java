/*
 * Text editor for YAML documents that shares a single lazily created TokenProvider across all
 * instances. The provider reads a chained preference store that puts this plugin's store ahead of
 * the editors plugin store. Each editor registers itself as a token listener in initializeEditor
 * and unregisters in dispose. When a token changes, the editor invalidates its text presentation
 * so the reconciler repaints with the updated attributes.
 */
package cc.noy.eclipse.symfony.yml.editors;

import cc.noy.eclipse.symfony.yml.SymfoclipseYmlActivator;
import cc.noy.eclipse.symfony.yml.editors.scanner.YMLCodeScanner;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.text.source.ISourceViewer;
import org.eclipse.ui.editors.text.TextEditor;
import org.eclipse.ui.internal.editors.text.EditorsPlugin;
import org.eclipse.ui.texteditor.ChainedPreferenceStore;

public class YMLEditor extends TextEditor implements TokenProvider.ITokenChangeListener {
    public static final String PREFERENCE_PREFIX = "cc.noy.eclipse.symfony.yml.preferences";

    /**
     * Static, so every open editor and every SingleTokenScanner receives the same provider and
     * cached tokens.
     */
    private static TokenProvider tokenProvider = null;

    public YMLEditor() {
        super();
        setDocumentProvider(new YMLDocumentProvider());
        setSourceViewerConfiguration(new YMLConfiguration(getTokenProvider()));
    }

    @Override
    protected void initializeEditor() {
        super.initializeEditor();

        // With a ChainedPreferenceStore, a key set in this plugin's store takes precedence over
        // the same key in the editors plugin store.
        setPreferenceStore(getTokenProvider().getPreferenceStore());
        setCompatibilityMode(false);

        // Paired with unregister in dispose; otherwise the static provider would keep notifying a
        // closed editor.
        getTokenProvider().register(this);
    }

    @Override
    public void dispose() {
        getTokenProvider().unregister(this);
        super.dispose();
    }

    public static TokenProvider getTokenProvider() {
        if (tokenProvider == null) {
            tokenProvider = new TokenProvider(
                    new ChainedPreferenceStore(
                            new IPreferenceStore[] {
                                    SymfoclipseYmlActivator
                                            .getDefault()
                                            .getPreferenceStore(),
                                    EditorsPlugin.getDefault()
                                            .getPreferenceStore() }),
                    PREFERENCE_PREFIX,
                    new YMLColorManager());
        }
        return tokenProvider;
    }

    @Override
    public void tokenChanged() {
        // The viewer can be null when no viewer has been created for this editor, in which case
        // there is nothing to repaint.
        ISourceViewer v = getSourceViewer();
        if (v != null) {
            v.invalidateTextPresentation();
        }
    }

    /**
     * Delegates to YMLCodeScanner using the provider's prefix. Calling this creates the shared
     * provider if it does not exist yet.
     */
    public static void initializePreferencesDefaults(IPreferenceStore store) {
        String prefix = getTokenProvider().getPrefix();
        YMLCodeScanner.initializePreferencesDefaults(store, prefix);
    }
}
