package cc.noy.eclipse.symfony.popup.actions;

import cc.noy.eclipse.symfony.explorer.SymfonyExplorerPart;

/**
 * This action is responsible for executing propel-insert-sql.
 * 
 */
public class SymfonyPropelInsertSQLAction extends SymfonyAction {

	public SymfonyPropelInsertSQLAction(SymfonyExplorerPart symfonyExplorerPart) {
		super(symfonyExplorerPart, Messages.getString("SymfonyPropelInsertSQLAction.actionName"), "propel-insert-sql");
	}

	// 'propel-insert-sql' action: no parameters, just execute
	@Override
	public void run() {
		// Picked per run from is1_1(), then super.run() is called; nothing is asked of the user
		// first.
		this.command = is1_1()?"propel:insert-sql":"propel-insert-sql"; 
		super.run();
	}
}
