/*
 * Asks for an environment and disables it for the selected application through symfony, using the
 * task name that matches the project version.
 */
package cc.noy.eclipse.symfony.popup.actions;

import cc.noy.eclipse.symfony.explorer.SymfonyExplorerPart;
import cc.noy.eclipse.symfony.ui.EnvSelectDialog;

import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Display;

public class SymfonyDisableAction extends SymfonyAction
{

  public SymfonyDisableAction(SymfonyExplorerPart symfonyExplorerPart)
  {
    super(symfonyExplorerPart, Messages.getString("SymfonyDisableAction.actionName"),
            "disable application environment");
  }

  /*
   * (non-Javadoc)
   * 
   * @see org.eclipse.jface.action.Action#run()
   */
  @Override
  public void run()
  {
    EnvSelectDialog dlg = new EnvSelectDialog(Display.getCurrent().getActiveShell(),
            Messages.getString("SymfonyAction.dialogTitle"),
            Messages.getString("SymfonyDisableAction.dialogText"));
    // Cancel or an empty value leaves the action without running anything.
    if (dlg.open() == Window.OK && null != dlg.getValue() && dlg.getValue().length() != 0)
    {
      // Selection frontend with environment prod gives project:disable frontend prod on 1.1 or
      // later, and disable frontend prod before that.
      this.command = (is1_1() ? "project:disable " : "disable ")
              + symfonyExplorerPart.getSelection().getName() + " " + dlg.getValue();
      super.run();
    }
  }

}
