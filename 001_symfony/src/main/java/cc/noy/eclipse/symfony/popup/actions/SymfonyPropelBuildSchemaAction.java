package cc.noy.eclipse.symfony.popup.actions;

import cc.noy.eclipse.symfony.explorer.SymfonyExplorerPart;

/**
 * This action is responsible for executing propel-build-schema.
 * 
 */
public class SymfonyPropelBuildSchemaAction extends SymfonyAction {

	public SymfonyPropelBuildSchemaAction(SymfonyExplorerPart symfonyExplorerPart) {
		super(symfonyExplorerPart, Messages.getString("SymfonyPropelBuildSchemaAction.actionName"),
		        "propel-build-schema");
	}

	// 'propel-build-schema' action: no parameters, just execute
	@Override
	public void run() {
		// The task name is picked on every run, so a change in is1_1() takes effect without
		// rebuilding this action.
		this.command = is1_1()?"propel:build-schema":"propel-build-schema"; 
		super.run();
	}
}
