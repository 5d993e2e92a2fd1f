/*
 * Clears the symfony cache, as cache:clear for version 1.1 or later and clear-cache otherwise.
 */
package cc.noy.eclipse.symfony.popup.actions;

import cc.noy.eclipse.symfony.explorer.SymfonyExplorerPart;

public class SymfonyClearCacheAction extends SymfonyAction
{

  public SymfonyClearCacheAction(SymfonyExplorerPart symfonyExplorerPart)
  {
    super(symfonyExplorerPart, Messages.getString("SymfonyClearCacheAction.actionName"),
            "clear-cache");
  }

  /*
   * (non-Javadoc)
   * 
   * @see org.eclipse.jface.action.Action#run()
   */
  @Override
  public void run()
  {
    // Chosen on every run from the current project's version.
    this.command = is1_1() ? "cache:clear" : "clear-cache";
    super.run();
  }

}
