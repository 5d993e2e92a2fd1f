/*
 * Lists installed plugins through symfony, as plugin:list for version 1.1 or later and plugin-list
 * otherwise.
 */
package cc.noy.eclipse.symfony.popup.actions;

import cc.noy.eclipse.symfony.explorer.SymfonyExplorerPart;

public class SymfonyPluginListAction extends SymfonyAction
{

  public SymfonyPluginListAction(SymfonyExplorerPart symfonyExplorerPart)
  {
    super(symfonyExplorerPart, Messages.getString("SymfonyPluginListAction.actionName"),
            "plugin-list");
  }

  /*
   * (non-Javadoc)
   * 
   * @see org.eclipse.jface.action.Action#run()
   */
  @Override
  public void run()
  {
    // The task name is picked again on each run.
    this.command = is1_1() ? "plugin:list" : "plugin-list";
    super.run();
  }

}
