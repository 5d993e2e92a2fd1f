/*
 * Clears symfony controllers, using project:clear-controllers for version 1.1 or later and
 * clear-controllers for earlier versions.
 */
package cc.noy.eclipse.symfony.popup.actions;

import cc.noy.eclipse.symfony.explorer.SymfonyExplorerPart;

public class SymfonyClearControllersAction extends SymfonyAction
{

  public SymfonyClearControllersAction(SymfonyExplorerPart symfonyExplorerPart)
  {
    super(symfonyExplorerPart, Messages.getString("SymfonyClearControllersAction.actionName"),
            "clear-controllers");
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
    this.command = is1_1() ? "project:clear-controllers" : "clear-controllers";
    super.run();
  }

}
