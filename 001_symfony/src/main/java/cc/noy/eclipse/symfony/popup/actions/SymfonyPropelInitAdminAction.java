package cc.noy.eclipse.symfony.popup.actions;

import cc.noy.eclipse.symfony.explorer.SymfonyExplorerPart;

/**
 * This action is responsible for executing propel-init-admin.
 * 
 */
public class SymfonyPropelInitAdminAction extends SymfonyAppModuleModelAction {

	public SymfonyPropelInitAdminAction(SymfonyExplorerPart symfonyExplorerPart) {
		super(symfonyExplorerPart, Messages.getString("SymfonyPropelInitAdminAction.actionName"), "propel-init-admin");
	}

	// 'propel-init-admin' action: ask for an application, a module name and a model name and then call
	// '[sf_php] propel-init-admin appname modulename modelname'
	@Override
	public void run() {
		// Sets sfCommand, not command: the parent here is SymfonyAppModuleModelAction, and only
		// the task name comes from this class.
		this.sfCommand = is1_1()?"propel:init-admin":"propel-init-admin"; 
		super.run();
	}
}
