/*
 * Helpers the tests call on the UI thread, since each one reaches the display through
 * Display.getCurrent. waitFor keeps the SWT event loop running until a condition holds or 20
 * seconds pass, then asserts it. whenOpen polls the open shells every 100 ms and hands the first
 * matching visible dialog to a callback. find walks the widget tree, and type and press use it to
 * fill in the first text field or fire a button on a shell.
 */
package cc.noy.eclipse.symfony.tests;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import org.eclipse.core.resources.IFile;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * What the tests do as a user would: write files, wait with the UI running, answer dialogs, press
 * buttons.
 */
class UI {

	static void waitFor(String what, BooleanSupplier condition) {
		Display display = Display.getCurrent();
		long end = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
			// When no event was pending, a 50 ms timer is queued so sleep wakes up again and the
			// condition is re-checked even if nothing else posts an event.
			if (!display.readAndDispatch())
				display.timerExec(50, () -> {});
			display.sleep();
		}
		// The condition is evaluated once more, so a timeout fails with the given message.
		assertTrue(what, condition.getAsBoolean());
	}

	/**
	 * Runs answer on the shell of the next open dialog (window) of the given type.
	 */
	static void whenOpen(Class<?> type, Consumer<Shell> answer) {
		Display display = Display.getCurrent();
		display.timerExec(100, new Runnable() {
			public void run() {
				for (Shell shell : display.getShells()) {
					// The type is tested against the shell's data object, not the shell itself, so
					// a dialog class can be matched.
					if (type.isInstance(shell.getData()) && shell.isVisible()) {
						answer.accept(shell);
						return;
					}
				}
				// With no match yet, the same runnable is queued again, so polling goes on every
				// 100 ms until a dialog appears.
				display.timerExec(100, this);
			}
		});
	}

	@SuppressWarnings("unchecked")
	static <T extends Control> T find(Composite parent, Class<T> type, String text) {
		// Depth first: a child's whole subtree is searched before its next sibling, and a null
		// text accepts the first widget of the type.
		for (Control child : parent.getChildren()) {
			if (type.isInstance(child) && (text == null || text.equals(child instanceof Button
					? ((Button) child).getText() : ((Text) child).getText())))
				return (T) child;
			T found = child instanceof Composite ? find((Composite) child, type, text) : null;
			if (found != null)
				return found;
		}
		return null;
	}

	static IFile write(IFile file, String content) throws Exception {
		// Existing files are overwritten in place, so a test can rewrite a file it made earlier.
		if (file.exists())
			file.setContents(new ByteArrayInputStream(content.getBytes()), true, false, null);
		else
			file.create(new ByteArrayInputStream(content.getBytes()), true, null);
		return file;
	}

	static void type(Shell shell, String text) {
		find(shell, Text.class, null).setText(text);
	}

	static void press(Shell shell, String text) {
		Button button = find(shell, Button.class, text);
		// Check and radio buttons are selected first, so their listeners see the new state; the
		// Selection event is then sent straight to the button's listeners.
		if ((button.getStyle() & SWT.PUSH) == 0)
			button.setSelection(true);
		button.notifyListeners(SWT.Selection, new Event());
	}
}
