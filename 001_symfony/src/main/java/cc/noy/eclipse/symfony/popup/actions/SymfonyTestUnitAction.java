package cc.noy.eclipse.symfony.popup.actions;

import cc.noy.eclipse.symfony.explorer.SymfonyExplorerPart;

/**
 * This action is responsible for executing test-unit.
 * 
 */
public class SymfonyTestUnitAction extends SymfonyAction {

	public SymfonyTestUnitAction(SymfonyExplorerPart symfonyExplorerPart) {
		super(symfonyExplorerPart, Messages.getString("SymfonyTestUnitAction.actionName"), "test-unit");
	}

	// 'test-unit' action: no parameters, just execute
	@Override
	public void run() {
		// Chosen on each run from is1_1(), before super.run(); no user input is needed.
		this.command = is1_1()?"test:unit":"test-unit"; 
		super.run();
	}
}
