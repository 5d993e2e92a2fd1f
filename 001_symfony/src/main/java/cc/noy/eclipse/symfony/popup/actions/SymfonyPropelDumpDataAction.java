package cc.noy.eclipse.symfony.popup.actions;

import cc.noy.eclipse.symfony.explorer.SymfonyExplorerPart;
import cc.noy.eclipse.symfony.ui.NoWSInputValidator;

import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.swt.widgets.Display;

/**
 * This action is responsible for executing propel-dump-data.
 * 
 */
public class SymfonyPropelDumpDataAction extends SymfonyAction {

	public SymfonyPropelDumpDataAction(SymfonyExplorerPart symfonyExplorerPart) {
		super(symfonyExplorerPart, Messages.getString("SymfonyPropelDumpDataAction.actionName"),
		        "propel-dump-data application filename");
	}

	// 'propel-dump-data' action: ask for a filename and then call
	// '[sf_php] propel:data-dump application filename' for the selected application
	@Override
	public void run() {
		InputDialog dlg = new InputDialog(Display.getCurrent().getActiveShell(), Messages.getString("SymfonyAction.dialogTitle"),
		        Messages.getString("SymfonyPropelDumpDataAction.dialogText"), null, new NoWSInputValidator());
		if (dlg.open() == InputDialog.OK) {
			// Cancel, a null or an empty value runs nothing. Selection "frontend" and input
			// "dump.yml" give "propel-dump-data frontend dump.yml".
			if (dlg.getValue() != null && dlg.getValue().length() != 0) {
				// The colon form reverses the words: data-dump, not dump-data.
				this.command = (is1_1()?"propel:data-dump ":"propel-dump-data ")
				        + symfonyExplorerPart.getSelection().getName() + " " + dlg.getValue();
				super.run();
			}
		}
	}
}
