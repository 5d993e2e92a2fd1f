package cc.noy.eclipse.symfony.popup.actions;

import cc.noy.eclipse.symfony.explorer.SymfonyExplorerPart;

/**
 * This action is responsible for executing propel-convert-yml-schema.
 * 
 */
public class SymfonyPropelConvertYMLSchemaAction extends SymfonyAction {

	public SymfonyPropelConvertYMLSchemaAction(SymfonyExplorerPart symfonyExplorerPart) {
		super(symfonyExplorerPart, Messages.getString("SymfonyPropelConvertYMLSchemaAction.actionName"),
		        "propel-convert-yml-schema");
	}

	// 'propel-convert-yml-schema' action: no parameters, just execute
	@Override
	public void run() {
		// Under is1_1() the task is schema-to-xml, named after the target format where the dash
		// name gives the source.
		this.command = is1_1()?"propel:schema-to-xml":"propel-convert-yml-schema";
		super.run();
	}
}
