/*
 * Runs symfony's freeze task, as project:freeze for version 1.1 or later and freeze otherwise.
 */
package cc.noy.eclipse.symfony.popup.actions;

import cc.noy.eclipse.symfony.explorer.SymfonyExplorerPart;

public class SymfonyFreezeAction extends SymfonyAction
{

  public SymfonyFreezeAction(SymfonyExplorerPart symfonyExplorerPart)
  {
    super(symfonyExplorerPart, Messages.getString("SymfonyFreezeAction.actionName"), "freeze");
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
    this.command = is1_1() ? "project:freeze" : "freeze";
    super.run();
  }

}
