package cc.noy.eclipse.symfony.popup.actions;

import cc.noy.eclipse.symfony.explorer.SymfonyExplorerPart;

/**
 * This action is responsible for executing propel-convert-xml-schema.
 * 
 */
public class SymfonyPropelConvertXMLSchemaAction extends SymfonyAction {

	public SymfonyPropelConvertXMLSchemaAction(SymfonyExplorerPart symfonyExplorerPart) {
		super(symfonyExplorerPart, Messages.getString("SymfonyPropelConvertXMLSchemaAction.actionName"),
		        "propel-convert-xml-schema");
	}

	// 'propel-convert-xml-schema' action: no parameters, just execute
	@Override
	public void run() {
		// When is1_1() holds the task is schema-to-yml, a different name rather than a colon form
		// of convert-xml-schema.
		this.command = is1_1()?"propel:schema-to-yml":"propel-convert-xml-schema";
		super.run();
	}
}
