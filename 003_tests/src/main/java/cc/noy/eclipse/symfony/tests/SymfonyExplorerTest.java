/*
 * Drives the Symfony Explorer view in a running workbench. setUp creates "Site", with application
 * frontend and two model files, and "Legacy", with a .symfony-version of 1.0 and application
 * backend, then opens the view and reads its TreeViewer by reflection. Each test selects a
 * resource, fills the context menu by firing SWT.Show, triggers an entry by firing SWT.Selection
 * on the item with that label, and checks the console text and styles, created folders or dialog
 * state. All tests share these projects and the one console, so console checks look for text
 * anywhere in it or at its last occurrence.
 */
package cc.noy.eclipse.symfony.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cc.noy.eclipse.symfony.SymfoclipsePlugin;
import cc.noy.eclipse.symfony.explorer.SymfonyExplorerPart;
import cc.noy.eclipse.symfony.ui.EnvSelectDialog;
import cc.noy.eclipse.symfony.ui.InputElementListSelectionDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.QualifiedName;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyleRange;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.console.IConsoleConstants;
import org.eclipse.ui.console.IConsoleDocumentPartitioner;
import org.eclipse.ui.console.IConsoleView;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Runs the symfony tasks from the Symfony Explorer's context menu on workspace projects, with the
 * stubs/symfony stand-in on PATH.
 */
public class SymfonyExplorerTest {
	/**
	 * Created once in setUp and shared by every test.
	 */
	private static IProject site;
	private static IProject legacy;
	private static TreeViewer viewer;

	private static IProject project(String name, String version) throws Exception {
		IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject(name);
		project.create(null);
		project.open(null);
		// A null version leaves the project without a .symfony-version file.
		if (version != null)
			UI.write(project.getFile(".symfony-version"), version);
		return project;
	}

	@BeforeClass
	public static void setUp() throws Exception {
		site = project("Site", null);
		// Each parent folder is created before its child, since IFolder.create fails when the
		// parent is missing.
		site.getFolder("apps").create(true, true, null);
		site.getFolder("apps/frontend").create(true, true, null);
		site.getFolder("lib").create(true, true, null);
		site.getFolder("lib/model").create(true, true, null);
		// A model with its Peer file; the CRUD test expects only "Article" to be offered.
		UI.write(site.getFile("lib/model/Article.php"), "<?php");
		UI.write(site.getFile("lib/model/ArticlePeer.php"), "<?php");
		legacy = project("Legacy", "1.0");
		legacy.getFolder("apps").create(true, true, null);
		legacy.getFolder("apps/backend").create(true, true, null);
		IWorkbenchPage page = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
		SymfonyExplorerPart part = (SymfonyExplorerPart) page.showView("cc.noy.eclipse.symfony.explorer.SymfonyExplorerPart");
		// The viewer field is private, so it is read by reflection.
		Field field = SymfonyExplorerPart.class.getDeclaredField("viewer");
		field.setAccessible(true);
		viewer = (TreeViewer) field.get(part);
	}

	private static List<String> menu(IResource resource) {
		UI.waitFor("selected " + resource, () -> {
			viewer.setSelection(new StructuredSelection(resource), true);
			// Reports whether the requested resource is now the first selected element.
			return resource.equals(((StructuredSelection) viewer.getSelection()).getFirstElement());
		});
		Menu menu = viewer.getControl().getMenu();
		// The menu is never shown on screen, so firing SWT.Show runs the MenuManager's listener
		// that fills it for the current selection.
		menu.notifyListeners(SWT.Show, new Event());
		List<String> items = new ArrayList<String>();
		for (MenuItem item : menu.getItems())
			items.add(item.getText());
		return items;
	}

	/**
	 * Runs the menu entry on the resource and waits for the console to show expected.
	 */
	private static void run(IResource resource, String entry, String expected) {
		menu(resource);
		// Every item carrying that label gets SWT.Selection; when none matches nothing runs.
		for (MenuItem item : viewer.getControl().getMenu().getItems()) {
			if (item.getText().equals(entry))
				item.notifyListeners(SWT.Selection, new Event());
		}
		// A null expected skips the console wait, for runs that end in a cancelled or error
		// dialog.
		if (expected != null)
			UI.waitFor(expected, () -> console().contains(expected));
	}

	private static String console() {
		// The console's whole text, gathered across all tests.
		return SymfoclipsePlugin.getConsole().getDocument().get();
	}

	@Test
	public void explorerListsProjectsWithApplicationsAndMenus() {
		Tree tree = (Tree) viewer.getControl();
		// Expanded so child items exist before their labels are read.
		viewer.expandAll();
		List<String> names = new ArrayList<String>();
		for (var item : tree.getItems()) {
			names.add(item.getText());
			for (var child : item.getItems())
				names.add(item.getText() + "/" + child.getText());
		}
		// containsAll rather than equality, since other tests add projects such as "Styles" and
		// "My Project" to the same workspace.
		assertTrue(names.toString(), names.containsAll(Arrays.asList("Site", "Site/frontend", "Legacy/backend")));
		List<String> projectMenu = menu(site);
		// 23 and 12 match the lengths of projectActions and applicationActions in
		// SymfonyExplorerPart.
		assertEquals(23, projectMenu.size());
		assertTrue(projectMenu.containsAll(Arrays.asList("Init Project", "Clear Cache", "Sync")));
		List<String> applicationMenu = menu(site.getFolder("apps/frontend"));
		assertEquals(12, applicationMenu.size());
		assertTrue(applicationMenu.containsAll(Arrays.asList("Enable", "Init Module", "Test Functional")));
		// No label may contain '!', the mark Messages.getString puts around a missing key.
		assertFalse(projectMenu.toString() + applicationMenu, (projectMenu.toString() + applicationMenu).contains("!"));
	}

	@Test
	public void projectCommandFollowsTheProjectsVersion() {
		// Site has no .symfony-version and Legacy says 1.0, so the same entry expects cache:clear
		// for one and clear-cache for the other.
		run(site, "Clear Cache", "symfony cache:clear\ncache:clear\n");
		run(legacy, "Clear Cache", "symfony clear-cache\nclear-cache\n");
	}

	@Test
	public void consoleShowsEachStyle() throws Exception {
		// A project of its own, so its version file can change mid-test without touching Site.
		IProject project = project("Styles", null);
		run(project, "Freeze", "symfony project:freeze\n");
		// With the file now saying 1.0, Unfreeze is expected to report the task as undefined.
		UI.write(project.getFile(".symfony-version"), "1.0");
		run(project, "Unfreeze", "Task \"project:unfreeze\" is not defined in symfony 1.0.");
		IConsoleView view = (IConsoleView) PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage()
				.findView(IConsoleConstants.ID_CONSOLE_VIEW);
		// The console view must end up showing the Symfony console, which SymfonyConsole.print
		// asks for on style 3.
		UI.waitFor("console brought forward", () -> view != null && view.getConsole() == SymfoclipsePlugin.getConsole());
		String all = console();
		// Title bold, command line (0, 0, 160), output uncolored and errors red; lastIndexOf finds
		// this test's text in the shared console.
		assertEquals(SWT.BOLD, style(all.lastIndexOf("[Symfony]")).fontStyle);
		assertEquals(new RGB(0, 0, 160), style(all.lastIndexOf("symfony project:unfreeze")).foreground.getRGB());
		// Searching "\nproject:freeze\n" skips the "symfony project:freeze" command line, and +1
		// moves past the newline onto the output line.
		assertEquals(null, style(all.indexOf("\nproject:freeze\n") + 1).foreground);
		assertEquals(new RGB(255, 0, 0), style(all.indexOf("Task \"project:unfreeze")).foreground.getRGB());
	}

	private static StyleRange style(int offset) {
		IDocument document = SymfoclipsePlugin.getConsole().getDocument();
		// The style range of the single character at offset, taken from the console document's
		// partitioner.
		return ((IConsoleDocumentPartitioner) document.getDocumentPartitioner()).getStyleRanges(offset, 1)[0];
	}

	@Test
	public void commandThatCannotStartIsReportedInRed() {
		File stub = new File("stubs/symfony");
		File hidden = new File("stubs/symfony.hidden");
		// The rename must succeed, and finally puts the file back even when run fails.
		assertTrue(stub.renameTo(hidden));
		try {
			run(site, "Clear Cache", "Cannot run program");
		} finally {
			hidden.renameTo(stub);
		}
		// The start failure is expected in the error stream's red.
		assertEquals(new RGB(255, 0, 0), style(console().lastIndexOf("Cannot run program")).foreground.getRGB());
	}

	@Test
	public void initProjectUsesUnderscoredNameAndDropsTheKeptVersion() throws Exception {
		// The name holds a space; the expected command carries My_Project.
		IProject project = project("My Project", null);
		QualifiedName version = new QualifiedName("cc.noy.eclipse.symfony", "version");
		// A version stored beforehand must be gone after Init Project.
		project.setPersistentProperty(version, "1.0");
		run(project, "Init Project", "symfony init-project My_Project\n");
		UI.waitFor("folders", () -> project.getFolder("lib/model").exists() && project.getFolder("config").exists());
		assertEquals(null, project.getPersistentProperty(version));
	}

	@Test
	public void typedNameCommandRunsAndExplorerShowsItsFolder() {
		UI.whenOpen(InputDialog.class, shell -> {
			UI.type(shell, "backend");
			UI.press(shell, IDialogConstants.OK_LABEL);
		});
		// Site has no version file, so generate:app is expected.
		run(site, "Init App", "symfony generate:app backend\n");
		assertTrue(site.getFolder("apps/backend").exists());
		viewer.expandAll();
		// The tree refreshes through asyncExec, so the new folder shows up only after a delay.
		UI.waitFor("backend in the explorer", () -> Arrays.stream(((Tree) viewer.getControl()).getItems())
				.anyMatch(item -> item.getText().equals("Site") && Arrays.stream(item.getItems()).anyMatch(child -> child.getText().equals("backend"))));
	}

	@Test
	public void nameWithWhiteSpaceOrEmptyIsRefused() {
		List<Boolean> enabled = new ArrayList<Boolean>();
		UI.whenOpen(InputDialog.class, shell -> {
			Button ok = UI.find(shell, Button.class, IDialogConstants.OK_LABEL);
			UI.type(shell, "my app");
			// OK's state is recorded after each text; both "my app" and an empty name must leave
			// it disabled.
			enabled.add(ok.isEnabled());
			UI.type(shell, "");
			enabled.add(ok.isEnabled());
			UI.press(shell, IDialogConstants.CANCEL_LABEL);
		});
		// The dialog is cancelled, so no console text is awaited.
		run(site, "Init App", null);
		assertEquals(Arrays.asList(false, false), enabled);
	}

	@Test
	public void environmentCommandsAndSyncWithAndWithoutGo() {
		IFolder frontend = site.getFolder("apps/frontend");
		UI.whenOpen(EnvSelectDialog.class, shell -> {
			UI.press(shell, "prod");
			UI.press(shell, IDialogConstants.OK_LABEL);
		});
		run(frontend, "Enable", "symfony project:enable frontend prod\n");
		// Pressing OK without choosing is expected to run with dev.
		UI.whenOpen(EnvSelectDialog.class, shell -> UI.press(shell, IDialogConstants.OK_LABEL));
		run(site, "Sync", "symfony project:deploy dev\n");
		UI.whenOpen(EnvSelectDialog.class, shell -> {
			UI.press(shell, "test");
			// The go option's label comes from ui.Messages; Legacy gets "sync test go" while Site
			// got "project:deploy dev".
			UI.press(shell, cc.noy.eclipse.symfony.ui.Messages.getString("EnvSelectGoDialog.goTitle"));
			UI.press(shell, IDialogConstants.OK_LABEL);
		});
		run(legacy, "Sync", "symfony sync test go\n");
	}

	@Test
	public void applicationCommandWithoutInput() {
		run(site.getFolder("apps/frontend"), "Test Functional", "symfony test:functional frontend\n");
	}

	@Test
	public void moduleCommandsListModelsWithoutPeers() {
		UI.whenOpen(InputDialog.class, shell -> {
			UI.type(shell, "blog");
			UI.press(shell, IDialogConstants.OK_LABEL);
		});
		run(site.getFolder("apps/frontend"), "Init Module", "symfony generate:module frontend blog\n");
		assertTrue(site.getFolder("apps/frontend/modules/blog").exists());

		List<String> models = new ArrayList<String>();
		UI.whenOpen(InputElementListSelectionDialog.class, shell -> {
			Button ok = UI.find(shell, Button.class, IDialogConstants.OK_LABEL);
			// OK must be disabled before any text and enabled after "article", and the list must
			// offer only Article, not ArticlePeer.
			models.add(String.valueOf(ok.isEnabled()));
			UI.type(shell, "article");
			for (TableItem item : UI.find(shell, Table.class, null).getItems())
				models.add(item.getText());
			models.add(String.valueOf(ok.isEnabled()));
			UI.press(shell, IDialogConstants.OK_LABEL);
		});
		// The typed "article" and the chosen Article both appear in the command.
		run(site.getFolder("apps/frontend"), "Propel Generate CRUD", "symfony propel:generate-crud frontend article Article\n");
		assertEquals(Arrays.asList("false", "Article", "true"), models);
	}

	@Test
	public void modelCommandWithoutModelShowsError() {
		List<String> shown = new ArrayList<String>();
		// With AUTOMATED_MODE off, ErrorDialog really opens instead of being skipped.
		ErrorDialog.AUTOMATED_MODE = false;
		UI.whenOpen(ErrorDialog.class, shell -> {
			shown.add(shell.getText());
			UI.press(shell, IDialogConstants.OK_LABEL);
		});
		// Legacy has no lib/model folder, so there is no model to offer and an error dialog is
		// expected instead of a command.
		run(legacy.getFolder("apps/backend"), "Propel Generate CRUD", null);
		UI.waitFor("error dialog", () -> !shown.isEmpty());
	}
}
