package cc.noy.eclipse.symfony.popup.actions;

import cc.noy.eclipse.symfony.explorer.SymfonyExplorerPart;

/**
 * This action is responsible for executing unfreeze.
 * 
 */
public class SymfonyUnFreezeAction extends SymfonyAction {

	public SymfonyUnFreezeAction(SymfonyExplorerPart symfonyExplorerPart) {
		super(symfonyExplorerPart, Messages.getString("SymfonyUnFreezeAction.actionName"), "unfreeze");
	}

	// 'unfreeze' action: no parameters, just execute
	@Override
	public void run() {
		// Under is1_1() the task becomes project:unfreeze, with a namespace added, not just a
		// colon.
		this.command = is1_1()?"project:unfreeze":"unfreeze"; 
		super.run();
	}
}
