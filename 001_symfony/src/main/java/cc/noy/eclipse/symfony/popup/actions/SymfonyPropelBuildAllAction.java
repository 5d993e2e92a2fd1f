package cc.noy.eclipse.symfony.popup.actions;

import cc.noy.eclipse.symfony.explorer.SymfonyExplorerPart;

/**
 * This action is responsible for executing propel-build-all.
 * 
 */
public class SymfonyPropelBuildAllAction extends SymfonyAction {

	public SymfonyPropelBuildAllAction(SymfonyExplorerPart symfonyExplorerPart) {
		super(symfonyExplorerPart, Messages.getString("SymfonyPropelBuildAllAction.actionName"), "propel-build-all");
	}

	// 'propel-build-all' action: no parameters, just execute
	@Override
	public void run() {
		// Chosen on every run, not in the constructor, so the task name follows is1_1() at the
		// time of the click.
		this.command = is1_1()?"propel:build-all":"propel-build-all"; 
		super.run();
	}
}
