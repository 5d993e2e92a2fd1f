/*
 * Runs symfony's permission task, as project:permissions for version 1.1 or later and fix-perms
 * otherwise.
 */
package cc.noy.eclipse.symfony.popup.actions;

import cc.noy.eclipse.symfony.explorer.SymfonyExplorerPart;

public class SymfonyFixPermsAction extends SymfonyAction
{

  public SymfonyFixPermsAction(SymfonyExplorerPart symfonyExplorerPart)
  {
    super(symfonyExplorerPart, Messages.getString("SymfonyFixPermsAction.actionName"), "fix-perms");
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
    this.command = is1_1() ? "project:permissions" : "fix-perms";
    super.run();
  }

}
