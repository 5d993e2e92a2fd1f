package cc.noy.eclipse.symfony.popup.actions;

import cc.noy.eclipse.symfony.explorer.SymfonyExplorerPart;

/**
 * This action is responsible for executing test-all.
 * 
 */
public class SymfonyTestAllAction extends SymfonyAction {

	public SymfonyTestAllAction(SymfonyExplorerPart symfonyExplorerPart) {
		super(symfonyExplorerPart, Messages.getString("SymfonyTestAllAction.actionName"), "test-all");
	}

	// 'test-all' action: no parameters, just execute
	@Override
	public void run() {
		// Chosen on each run from is1_1(), before super.run(); no user input is needed.
		this.command = is1_1()?"test:all":"test-all"; 
		super.run();
	}
}
