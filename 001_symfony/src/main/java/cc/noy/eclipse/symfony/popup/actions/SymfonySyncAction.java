/*
 * Asks for an environment and, once it is confirmed, passes a sync command for it to the inherited
 * run; is1_1() picks both the dialog class and the command word.
 */
package cc.noy.eclipse.symfony.popup.actions;

import cc.noy.eclipse.symfony.explorer.SymfonyExplorerPart;
import cc.noy.eclipse.symfony.ui.EnvSelectDialog;
import cc.noy.eclipse.symfony.ui.EnvSelectGoDialog;

import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Display;

/**
 * This action is responsible for executing sync.
 * 
 */
public class SymfonySyncAction extends SymfonyAction {

	public SymfonySyncAction(SymfonyExplorerPart symfonyExplorerPart) {
		super(symfonyExplorerPart, Messages.getString("SymfonySyncAction.actionName"), "sync environment");
	}

	// 'sync' action: ask for an environment and then call '[sfphp] sync env'
	@Override
	public void run() {
		// Typed as the base dialog class so that either dialog fits here.
		EnvSelectDialog dlg;
		if (is1_1()) {
			dlg = new EnvSelectDialog(Display.getCurrent().getActiveShell(), Messages.getString("SymfonyAction.dialogTitle"),
			        Messages.getString("SymfonySyncAction.dialogText"));
		} else {
			dlg = new EnvSelectGoDialog(Display.getCurrent().getActiveShell(), Messages.getString("SymfonyAction.dialogTitle"),
			        Messages.getString("SymfonySyncAction.dialogText"));
		}
		if (dlg.open() == Window.OK) {
			// On cancel or null or empty input, command is not set and super.run is skipped.
			if (dlg.getValue() != null && dlg.getValue().length() != 0) {
				// For example, prod gives "project:deploy prod" when is1_1() holds, else "sync
				// prod".
				this.command = (is1_1() ? "project:deploy " : "sync ") + dlg.getValue();
				super.run();
			}
		}
	}
}
