/*
 * Asks for an environment and rotates the selected application's logs for it, with the task name
 * chosen by project version.
 */
package cc.noy.eclipse.symfony.popup.actions;

import cc.noy.eclipse.symfony.explorer.SymfonyExplorerPart;
import cc.noy.eclipse.symfony.ui.EnvSelectDialog;

import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Display;

public class SymfonyLogRotateAction extends SymfonyAction
{

  public SymfonyLogRotateAction(SymfonyExplorerPart symfonyExplorerPart)
  {
    super(symfonyExplorerPart, Messages.getString("SymfonyLogRotateAction.actionName"),
            "log-rotate application environment");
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
            Messages.getString("SymfonyLogRotateAction.dialogText"));
    // Cancel or an empty value runs nothing.
    if (dlg.open() == Window.OK && null != dlg.getValue() && dlg.getValue().length() != 0)
    {
      // Selection frontend with environment prod gives log:rotate frontend prod on 1.1 or later,
      // and log-rotate frontend prod before that.
      this.command = (is1_1() ? "log:rotate " : "log-rotate ")
              + symfonyExplorerPart.getSelection().getName() + " " + dlg.getValue();
      super.run();
    }
  }

}
