package cc.noy.eclipse.symfony.popup.actions;

import cc.noy.eclipse.symfony.explorer.SymfonyExplorerPart;

/**
 * This action is responsible for executing propel-build-sql.
 * 
 */
public class SymfonyPropelBuildSQLAction extends SymfonyAction {

	public SymfonyPropelBuildSQLAction(SymfonyExplorerPart symfonyExplorerPart) {
		super(symfonyExplorerPart, Messages.getString("SymfonyPropelBuildSQLAction.actionName"), "propel-build-sql");
	}

	// 'propel-build-sql' action: no parameters, just execute
	@Override
	public void run() {
		// Decided on each click from is1_1(), before handing over to super.run(), never once in
		// the constructor.
		this.command = is1_1()?"propel:build-sql":"propel-build-sql"; 
		super.run();
	}
}
