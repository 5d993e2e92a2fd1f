package cc.noy.eclipse.symfony.popup.actions;

import cc.noy.eclipse.symfony.explorer.SymfonyExplorerPart;

/**
 * This action is responsible for executing propel-generate-crud.
 * 
 */
public class SymfonyPropelGenerateCRUDAction extends SymfonyAppModuleModelAction {

	public SymfonyPropelGenerateCRUDAction(SymfonyExplorerPart symfonyExplorerPart) {
		super(symfonyExplorerPart, Messages.getString("SymfonyPropelGenerateCRUDAction.actionName"), "propel-generate-crud");
	}

	// 'propel-generate-crud' action: ask for an application, a module and a model name and then call
	// '[sf_php] propel-generate-crud appname modulename modelname'
	@Override
	public void run() {
		// Only the task name is set, in sfCommand rather than command, since this class extends
		// SymfonyAppModuleModelAction.
		this.sfCommand =  is1_1()?"propel:generate-crud":"propel-generate-crud"; 
		super.run();
	}
}
