package cc.noy.eclipse.symfony.popup.actions;

import cc.noy.eclipse.symfony.explorer.SymfonyExplorerPart;

/**
 * This action is responsible for executing propel-init-crud.
 * 
 */
public class SymfonyPropelInitCRUDAction extends SymfonyAppModuleModelAction {

	public SymfonyPropelInitCRUDAction(SymfonyExplorerPart symfonyExplorerPart) {
		super(symfonyExplorerPart, Messages.getString("SymfonyPropelInitCRUDAction.actionName"), "propel-init-crud");
	}

	// 'propel-init-crud' action: ask for an application, a module name and a model name and then call
	// '[sf_php] propel-init-crud appname modulename modelname'
	@Override
	public void run() {
		// Only the task name is chosen here, stored in sfCommand as SymfonyAppModuleModelAction
		// subclasses do, before super.run().
		this.sfCommand =  is1_1()?"propel:init-crud":"propel-init-crud"; 
		super.run();
	}
}
