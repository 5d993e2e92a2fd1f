/*
 * Builds the preference page where the YAML editor's syntax colors are chosen and previewed. The
 * constructor binds the page to the plugin's preference store. createContents stacks a header
 * link, the ten color field editors from createFieldEditors, and a read-only sample rendered with
 * the editor's configuration and shared token provider. A listener on that provider repaints the
 * sample when token colors change, and dispose removes it.
 */
package cc.noy.eclipse.symfony.yml.preferences;

import cc.noy.eclipse.symfony.yml.SymfoclipseYmlActivator;
import cc.noy.eclipse.symfony.yml.editors.TokenProvider;
import cc.noy.eclipse.symfony.yml.editors.YMLConfiguration;
import cc.noy.eclipse.symfony.yml.editors.YMLEditor;
import cc.noy.eclipse.symfony.yml.editors.YMLPartitionScanner;

import org.eclipse.jface.preference.ColorFieldEditor;
import org.eclipse.jface.preference.FieldEditorPreferencePage;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferenceDialog;
import org.eclipse.jface.text.Document;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.IDocumentPartitioner;
import org.eclipse.jface.text.rules.FastPartitioner;
import org.eclipse.jface.text.source.SourceViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;
import org.eclipse.ui.internal.dialogs.WorkbenchPreferenceDialog;

/**
 * Preference page for the YML editor display.
 * 
 */
public class YAMLPreferencePage extends FieldEditorPreferencePage implements IWorkbenchPreferencePage {
	/**
	 * Read-only viewer for the sample text; it is created in createContents and repainted by
	 * previewListener.
	 */
	private SourceViewer previewViewer;
	/**
	 * Kept so that dispose can unregister the same listener instance from the shared token
	 * provider.
	 */
	private TokenProvider.ITokenChangeListener previewListener;

	/**
	 * Constructor
	 */
	public YAMLPreferencePage() {
		// GRID lays out each color editor as a label and a color button in aligned columns.
		super(FieldEditorPreferencePage.GRID);
		IPreferenceStore store = SymfoclipseYmlActivator.getDefault().getPreferenceStore();
		// Field editors load and store their values in this store, which PreferenceInitializer
		// also fills with defaults.
		setPreferenceStore(store);
	}

	/**
	 * Preference page contents
	 */
	@Override
	protected Control createContents(Composite parent) {

		Composite buffer = new Composite(parent, SWT.NULL);
		GridLayout bufferLayout = new GridLayout();
		// A default GridLayout has one column, so the header, the field editors and the preview
		// stack top to bottom in the order they are created.
		buffer.setLayout(bufferLayout);

		createHeader(buffer);

		Composite composite = new Composite(parent, SWT.NONE);
		GridLayout layout = new GridLayout();
		layout.numColumns = 1;
		layout.marginHeight = 0;
		layout.marginWidth = 0;
		composite.setLayout(layout);
		composite.setFont(parent.getFont());

		// Builds the field editor area inside buffer, which in turn calls createFieldEditors. It
		// runs after createHeader so the link stays on top.
		super.createContents(buffer);

		previewViewer = new SourceViewer(buffer, null, SWT.NONE);
		GridData gd = new GridData(GridData.FILL_BOTH | GridData.HORIZONTAL_ALIGN_FILL);
		gd.widthHint = convertWidthInCharsToPixels(40);
		gd.heightHint = convertHeightInCharsToPixels(10);
		previewViewer.getControl().setLayoutData(gd);

		// Uses the same configuration class and token provider as the editor, so the sample is
		// colored by the same rules as editor text.
		previewViewer.configure(new YMLConfiguration(YMLEditor.getTokenProvider()));
		previewViewer.setEditable(false);
		// The preview is repainted whenever the shared token provider reports a change. A new
		// listener is registered each time the page contents are created, and removed in dispose.
		YMLEditor.getTokenProvider().register(previewListener = new TokenProvider.ITokenChangeListener() {
			public void tokenChanged() {
				previewViewer.invalidateTextPresentation();
			}
		});

		// sample document shown in the preview
		IDocumentPartitioner partitioner = new FastPartitioner(YMLPartitionScanner.getScanner(),
				YMLPartitionScanner.YML_PARTITION_TYPES);
		// The sample covers each colored construct: a %YAML directive, the --- separator, a
		// comment, keys, a quoted string, sequence items, a tab-indented line and the ...
		// terminator.
		IDocument document = new Document(
				"%YAML 1.1\n---\n# Comment\nkey:\n  subkey1: value\n  subkey2:  \"string value\"\nsequence:\n- one\n- two\n\n\t # Tab\n\n...\nTerminated");

		// Connecting first lets the partitioner compute the sample's partitions before the
		// document starts using it.
		partitioner.connect(document);
		document.setDocumentPartitioner(partitioner);

		previewViewer.setDocument(document);

		return buffer;
	}

	/**
	 * Opens the workbench preference dialog on the given page.
	 */
	@SuppressWarnings("restriction")
	protected PreferenceDialog createPreferenceDialogOn(Shell shell, String preferencePageId, String[] displayedIds,
			Object data) {
		// Only the shell and the page id are used; displayedIds and data are ignored.
		return WorkbenchPreferenceDialog.createDialogOn(shell, preferencePageId);

	}

	/**
	 * Creates the controls for the header of this page.
	 * 
	 * @param parent
	 *            the parent composite
	 * @return the control for the header
	 */
	private Control createHeader(Composite parent) {
		// In an SWT Link, event.text is the clicked anchor's href, or its text if it has no href.
		// Each anchor in this message is therefore used as a preference page id.
		String text = Messages.getString("YAMLPreferencePage.0"); //$NON-NLS-1$

		Link link = new Link(parent, SWT.NONE);
		link.setText(text);
		link.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event event) {
				String pageId = event.text;
				createPreferenceDialogOn(getShell(), pageId, null, null);
			}
		});
		link.setToolTipText(Messages.getString("YAMLPreferencePage.1")); //$NON-NLS-1$

		// Fills the width and grabs extra horizontal space; the 150-pixel hint stops the link's
		// preferred width from widening the page.
		GridData gd = new GridData(SWT.FILL, SWT.BEGINNING, true, false);
		gd.widthHint = 150;
		link.setLayoutData(gd);

		return link;
	}

	public void createFieldEditors() {
		// Each key is the package prefix, a PreferenceConstants name and a suffix, e.g.
		// "cc.noy.eclipse.symfony.yml.preferences.Default.fgcolor". Changing this format detaches
		// the editor from values already saved under the old key.
		addField(new ColorFieldEditor(
				"cc.noy.eclipse.symfony.yml.preferences." + PreferenceConstants.COLOR_DEFAULT + ".fgcolor", //$NON-NLS-1$ //$NON-NLS-2$
				Messages.getString("YAMLPreferencePage.7"), getFieldEditorParent())); //$NON-NLS-1$

		addField(new ColorFieldEditor(
				"cc.noy.eclipse.symfony.yml.preferences." + PreferenceConstants.COLOR_COMMENT
						+ ".fgcolor", //$NON-NLS-1$ //$NON-NLS-2$
				Messages.getString("YAMLPreferencePage.10"), getFieldEditorParent())); //$NON-NLS-1$

		addField(new ColorFieldEditor(
				"cc.noy.eclipse.symfony.yml.preferences." + PreferenceConstants.COLOR_DIRECTIVE
						+ ".fgcolor", //$NON-NLS-1$ //$NON-NLS-2$
				Messages.getString("YAMLPreferencePage.13"), getFieldEditorParent())); //$NON-NLS-1$

		addField(new ColorFieldEditor(
				"cc.noy.eclipse.symfony.yml.preferences." + PreferenceConstants.COLOR_SEPARATOR
						+ ".fgcolor", //$NON-NLS-1$ //$NON-NLS-2$
				Messages.getString("YAMLPreferencePage.16"), getFieldEditorParent())); //$NON-NLS-1$

		addField(new ColorFieldEditor(
				"cc.noy.eclipse.symfony.yml.preferences." + PreferenceConstants.COLOR_TERMINATE
						+ ".fgcolor", //$NON-NLS-1$ //$NON-NLS-2$
				Messages.getString("YAMLPreferencePage.19"), getFieldEditorParent())); //$NON-NLS-1$

		// Indent and Tab are the two background colors (.bgcolor); the other eight are foreground
		// colors.
		addField(new ColorFieldEditor(
				"cc.noy.eclipse.symfony.yml.preferences." + PreferenceConstants.COLOR_INDENT
						+ ".bgcolor", //$NON-NLS-1$ //$NON-NLS-2$
				Messages.getString("YAMLPreferencePage.22"), getFieldEditorParent())); //$NON-NLS-1$

		addField(new ColorFieldEditor(
				"cc.noy.eclipse.symfony.yml.preferences." + PreferenceConstants.COLOR_KEY + ".fgcolor", //$NON-NLS-1$ //$NON-NLS-2$
				Messages.getString("YAMLPreferencePage.25"), getFieldEditorParent())); //$NON-NLS-1$

		addField(new ColorFieldEditor(
				"cc.noy.eclipse.symfony.yml.preferences." + PreferenceConstants.COLOR_SEQUENCE
						+ ".fgcolor", //$NON-NLS-1$ //$NON-NLS-2$
				Messages.getString("YAMLPreferencePage.28"), getFieldEditorParent())); //$NON-NLS-1$

		addField(new ColorFieldEditor(
				"cc.noy.eclipse.symfony.yml.preferences." + PreferenceConstants.COLOR_STRING + ".fgcolor", //$NON-NLS-1$ //$NON-NLS-2$
				Messages.getString("YAMLPreferencePage.31"), getFieldEditorParent())); //$NON-NLS-1$

		addField(new ColorFieldEditor(
				"cc.noy.eclipse.symfony.yml.preferences." + PreferenceConstants.COLOR_TAB + ".bgcolor", //$NON-NLS-1$ //$NON-NLS-2$
				Messages.getString("YAMLPreferencePage.34"), getFieldEditorParent())); //$NON-NLS-1$

	}

	/**
	 * @see org.eclipse.ui.IWorkbenchPreferencePage#init(org.eclipse.ui.IWorkbench)
	 */
	public void init(IWorkbench workbench) {
	}

	@Override
	public void dispose() {
		// Without this step the shared provider keeps the listener and keeps repainting the
		// preview of a closed page.
		YMLEditor.getTokenProvider().unregister(previewListener);
		super.dispose();
	}
}
