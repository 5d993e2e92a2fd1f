/*
 * Purges logs through symfony, as log:clear for version 1.1 or later and log-purge otherwise.
 */
package cc.noy.eclipse.symfony.popup.actions;

import cc.noy.eclipse.symfony.explorer.SymfonyExplorerPart;

public class SymfonyLogPurgeAction extends SymfonyAction
{

  public SymfonyLogPurgeAction(SymfonyExplorerPart symfonyExplorerPart)
  {
    super(symfonyExplorerPart, Messages.getString("SymfonyLogPurgeAction.actionName"), "log-purge");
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
    this.command = is1_1() ? "log:clear" : "log-purge";
    super.run();
  }

}
