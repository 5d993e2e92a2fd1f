package cc.noy.eclipse.symfony.popup.actions;

import cc.noy.eclipse.symfony.explorer.SymfonyExplorerPart;

/**
 * This action is responsible for executing test-functional.
 * 
 */
public class SymfonyTestFunctionalAction extends SymfonyAction {

	public SymfonyTestFunctionalAction(SymfonyExplorerPart symfonyExplorerPart) {
		super(symfonyExplorerPart, Messages.getString("SymfonyTestFunctionalAction.actionName"),
		        "test-functional application");
	}

	// 'test-functional' action: take the selected application and then call '[sf_php] test-functional appname'
	@Override
	public void run() {
		// Needs a selection, read without a null check: "frontend" gives "test-functional
		// frontend" or "test:functional frontend".
		this.command = (is1_1()?"test:functional ":"test-functional ") + symfonyExplorerPart.getSelection().getName();
		super.run();
	}
}
