/*
 * Tests the YML editor, its colour preference page and its validator inside the running workbench,
 * all on files in one project made once before the tests. Several checks reach protected or
 * private members through reflection: the editor's source viewer and configuration, the page's
 * field editors and preview viewer, and the listener list of the shared token provider. The
 * preference test restores the key colour afterwards so the other tests see the defaults.
 */
package cc.noy.eclipse.symfony.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cc.noy.eclipse.symfony.yml.SymfoclipseYmlActivator;
import cc.noy.eclipse.symfony.yml.editors.TokenProvider;
import cc.noy.eclipse.symfony.yml.editors.YMLColorConstants;
import cc.noy.eclipse.symfony.yml.editors.YMLEditor;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.ListenerList;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.preference.ColorFieldEditor;
import org.eclipse.jface.preference.FieldEditorPreferencePage;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferenceConverter;
import org.eclipse.jface.preference.PreferenceDialog;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.source.ISourceViewer;
import org.eclipse.jface.text.source.SourceViewer;
import org.eclipse.jface.text.source.SourceViewerConfiguration;
import org.eclipse.swt.custom.StyleRange;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.dialogs.PreferencesUtil;
import org.eclipse.ui.ide.IDE;
import org.eclipse.ui.texteditor.AbstractTextEditor;
import org.eclipse.wst.validation.ValidationFramework;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The YML editor, its preference page and its validator, run by the workbench and WST.
 */
public class YMLEditorTest {
	/**
	 * Preference key of the foreground colour for mapping keys.
	 */
	private static final String KEY_COLOR = YMLEditor.PREFERENCE_PREFIX + ".Key.fgcolor";
	private static IProject project;

	@BeforeClass
	public static void setUp() throws Exception {
		project = ResourcesPlugin.getWorkspace().getRoot().getProject("Yml");
		project.create(null);
		project.open(null);
	}

	private static IFile file(String name, String content) throws Exception {
		return UI.write(project.getFile(name), content);
	}

	private static IEditorPart open(IFile file) throws Exception {
		return IDE.openEditor(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage(), file);
	}

	/**
	 * Null means there is no style range at the offset, or the range keeps the default foreground;
	 * callers compare with equals, so null just reads as not coloured.
	 */
	private static RGB foreground(StyledText text, int offset) {
		StyleRange range = text.getStyleRangeAtOffset(offset);
		return range == null || range.foreground == null ? null : range.foreground.getRGB();
	}

	/**
	 * Calls a declared no-argument method, which lets the test use the protected getters of
	 * AbstractTextEditor.
	 */
	private static Object call(Object object, Class<?> type, String name) throws Exception {
		Method method = type.getDeclaredMethod(name);
		method.setAccessible(true);
		return method.invoke(object);
	}

	@Test
	public void editorColoursAndSelectsWordOnDoubleClick() throws Exception {
		// In "key: value_one # note" offset 0 is the key, 7 lies inside value_one (offsets 5 to
		// 13), and 16 is the space after '#', inside the comment.
		IEditorPart editor = open(file("colours.yml", "key: value_one # note\n"));
		assertTrue(editor instanceof YMLEditor);
		StyledText text = (StyledText) editor.getAdapter(Control.class);
		// Colouring may not have been applied yet when the editor opens, so the test waits for the
		// key colour before checking the others.
		UI.waitFor("coloured", () -> YMLColorConstants.YAML_MAPPING_KEY_COLOR.equals(foreground(text, 0)));
		assertEquals(YMLColorConstants.YAML_COMMENT_COLOR, foreground(text, 16));
		assertEquals(YMLColorConstants.YAML_DEFAULT_COLOR, foreground(text, 7));

		ISourceViewer viewer = (ISourceViewer) call(editor, AbstractTextEditor.class, "getSourceViewer");
		SourceViewerConfiguration configuration = (SourceViewerConfiguration) call(editor, AbstractTextEditor.class, "getSourceViewerConfiguration");
		viewer.setSelectedRange(8, 0);
		// With the caret at offset 8, a double click selects offset 5 with length 9, which is all
		// of value_one, underscore included.
		configuration.getDoubleClickStrategy(viewer, IDocument.DEFAULT_CONTENT_TYPE).doubleClicked(viewer);
		assertEquals(new Point(5, 9), viewer.getSelectedRange());
	}

	private static StyledText applyKeyColour(RGB rgb) throws Exception {
		// The dialog opens on the YAML page without blocking, so the test can keep working with it
		// while it is open.
		PreferenceDialog dialog = PreferencesUtil.createPreferenceDialogOn(null,
				"cc.noy.eclipse.symfony.yml.preferences.YAMLPreferencePage", null, null);
		dialog.setBlockOnOpen(false);
		dialog.open();
		Object page = dialog.getSelectedPage();
		// The page keeps its field editors in a private list; each one is cast to ColorFieldEditor
		// and only the key colour editor gets the new value.
		Field fields = FieldEditorPreferencePage.class.getDeclaredField("fields");
		fields.setAccessible(true);
		for (Object field : (List<?>) fields.get(page)) {
			if (((ColorFieldEditor) field).getPreferenceName().equals(KEY_COLOR))
				((ColorFieldEditor) field).getColorSelector().setColorValue(rgb);
		}
		// Pressing the button labelled with JFace's "apply" text stores the values, and the
		// preview should then repaint the word key.
		UI.press(dialog.getShell(), JFaceResources.getString("apply"));
		Field preview = page.getClass().getDeclaredField("previewViewer");
		preview.setAccessible(true);
		StyledText text = ((SourceViewer) preview.get(page)).getTextWidget();
		UI.waitFor("preview repainted", () -> rgb.equals(foreground(text, text.getText().indexOf("key"))));
		dialog.close();
		return text;
	}

	private static int tokenListeners() throws Exception {
		Field listeners = TokenProvider.class.getDeclaredField("listeners");
		listeners.setAccessible(true);
		// Counts the listeners on the token provider shared by all editors and preview viewers.
		return ((ListenerList<?>) listeners.get(YMLEditor.getTokenProvider())).size();
	}

	@Test
	public void preferencePageRepaintsPreviewAndEditors() throws Exception {
		// Baseline taken before any editor or dialog is opened, compared once everything is closed
		// again.
		int listening = tokenListeners();
		List<IStatus> errors = new ArrayList<IStatus>();
		// Every ERROR status logged during the test is collected, and the list must stay empty.
		Platform.addLogListener((status, plugin) -> {
			if (status.getSeverity() == IStatus.ERROR)
				errors.add(status);
		});
		IEditorPart editor = open(file("repaint.yml", "key: 1\n"));
		StyledText text = (StyledText) editor.getAdapter(Control.class);
		try {
			RGB rgb = new RGB(10, 20, 30);
			applyKeyColour(rgb);
			// Besides the preview, the open editor must pick up the new colour at offset 0.
			UI.waitFor("editor repainted", () -> rgb.equals(foreground(text, 0)));
			applyKeyColour(new RGB(40, 50, 60));
			assertEquals(new ArrayList<IStatus>(), errors);
			editor.getSite().getPage().closeEditor(editor, false);
			// The dialogs are closed inside applyKeyColour and the editor here, so the count must
			// match the baseline again.
			assertEquals("closed editor and pages still listening", listening, tokenListeners());
		} finally {
			// Resets the key colour even if an assertion failed.
			SymfoclipseYmlActivator.getDefault().getPreferenceStore().setToDefault(KEY_COLOR);
		}
	}

	@Test
	public void colourDefaultsComeFromTheColorConstants() {
		IPreferenceStore store = SymfoclipseYmlActivator.getDefault().getPreferenceStore();
		assertEquals(YMLColorConstants.YAML_MAPPING_KEY_COLOR, PreferenceConverter.getDefaultColor(store, KEY_COLOR));
		String tab = YMLEditor.PREFERENCE_PREFIX + ".Tab";
		// The Tab style defaults to a background colour from the constants, with its
		// ".fgcolor.null" flag set to true.
		assertEquals(YMLColorConstants.YAML_TAB_COLOR, PreferenceConverter.getDefaultColor(store, tab + ".bgcolor"));
		assertTrue(store.getDefaultBoolean(tab + ".fgcolor.null"));
	}

	@Test
	public void validatorMarksTheErrorLineUntilFixed() throws Exception {
		IFile file = file("bad.yml", "a: 1\nb: 2\nkey:\n\tvalue: 1\n");
		ValidationFramework.getDefault().validate(new IProject[] { project }, true, false, null);
		UI.waitFor("marker", () -> markers(file).length == 1);
		IMarker marker = markers(file)[0];
		assertEquals(4, marker.getAttribute(IMarker.LINE_NUMBER, -1));
		assertTrue(marker.getAttribute(IMarker.MESSAGE, ""), marker.getAttribute(IMarker.MESSAGE, "").contains("cannot start any token"));
		// Indenting with two spaces instead of the tab makes the file valid, so after revalidation
		// the marker must go away.
		file("bad.yml", "a: 1\nb: 2\nkey:\n  value: 1\n");
		ValidationFramework.getDefault().validate(new IProject[] { project }, true, false, null);
		UI.waitFor("marker gone", () -> markers(file).length == 0);
	}

	/**
	 * Problem markers of this file only, subtypes included; the checked exception is wrapped so
	 * the method can be used inside waitFor lambdas.
	 */
	private static IMarker[] markers(IFile file) {
		try {
			return file.findMarkers(IMarker.PROBLEM, true, IResource.DEPTH_ZERO);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
