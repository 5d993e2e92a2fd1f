package cc.noy.eclipse.symfony.popup.actions;

import cc.noy.eclipse.symfony.explorer.SymfonyExplorerPart;

/**
 * This action is responsible for executing propel-load-data.
 * 
 */
public class SymfonyPropelLoadDataAction extends SymfonyAction {

	public SymfonyPropelLoadDataAction(SymfonyExplorerPart symfonyExplorerPart) {
		super(symfonyExplorerPart, Messages.getString("SymfonyPropelLoadDataAction.actionName"),
		        "propel-load-data application");
	}

	// 'propel-load-data' action: take the selected application and then call '[sf_php] propel-load-data appname'
	@Override
	public void run() {
			// Needs a selection, which is read without a check. The colon form reverses the words:
			// data-load, not load-data.
			this.command = (is1_1()?"propel:data-load ":"propel-load-data ")
			        + symfonyExplorerPart.getSelection().getName();
			super.run();
		}
}
