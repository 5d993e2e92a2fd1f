package cc.noy.eclipse.symfony.popup.actions;

import cc.noy.eclipse.symfony.explorer.SymfonyExplorerPart;

/**
 * This action is responsible for executing propel-build-model.
 * 
 */
public class SymfonyPropelBuildModelAction extends SymfonyAction {

	public SymfonyPropelBuildModelAction(SymfonyExplorerPart symfonyExplorerPart) {
		super(symfonyExplorerPart, Messages.getString("SymfonyPropelBuildModelAction.actionName"), "propel-build-model");
	}

	// 'propel-build-model' action: no parameters, just execute
	@Override
	public void run() {
		// Set per run rather than at construction, so the colon or dash form matches is1_1() right
		// now.
		this.command = is1_1()?"propel:build-model":"propel-build-model"; 
		super.run();
	}
}
