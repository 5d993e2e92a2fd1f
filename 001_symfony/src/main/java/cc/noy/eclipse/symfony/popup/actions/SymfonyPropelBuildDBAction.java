package cc.noy.eclipse.symfony.popup.actions;

import cc.noy.eclipse.symfony.explorer.SymfonyExplorerPart;

/**
 * This action is responsible for executing propel-build-db.
 * 
 */
public class SymfonyPropelBuildDBAction extends SymfonyAction {

	public SymfonyPropelBuildDBAction(SymfonyExplorerPart symfonyExplorerPart) {
		super(symfonyExplorerPart, Messages.getString("SymfonyPropelBuildDBAction.actionName"), "propel-build-db");
	}

	// 'propel-build-db' action: no parameters, just execute
	@Override
	public void run() {
		// Recomputed on each run so the task name tracks is1_1(), and assigned before super.run()
		// is called.
		this.command = is1_1()?"propel:build-db":"propel-build-db"; 
		super.run();
	}
}
