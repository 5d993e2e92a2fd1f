package cc.noy.eclipse.symfony.popup.actions;

import cc.noy.eclipse.symfony.explorer.SymfonyExplorerPart;

/**
 * This action is responsible for executing propel-build-all-load.
 * 
 */
public class SymfonyPropelBuildAllLoadAction extends SymfonyAction {

	public SymfonyPropelBuildAllLoadAction(SymfonyExplorerPart symfonyExplorerPart) {
		super(symfonyExplorerPart, Messages.getString("SymfonyPropelBuildAllLoadAction.actionName"),
		        "propel-build-all-load application");
	}

	// 'propel-build-all-load' action: take the selected application and then call
	// '[sf_php] propel-build-all-load appname'
	@Override
	public void run() {
		// Needs a selection, which is read without a null check. Its name is the only argument:
		// "frontend" gives "propel-build-all-load frontend".
		this.command = (is1_1()?"propel:build-all-load ":"propel-build-all-load ") + symfonyExplorerPart.getSelection().getName(); 
		super.run();
	}
}
