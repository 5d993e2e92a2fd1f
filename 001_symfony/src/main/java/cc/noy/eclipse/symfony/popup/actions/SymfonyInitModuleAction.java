/*
 * Prompts for a module name and creates the module inside the selected application, with the task
 * name chosen by project version.
 */
package cc.noy.eclipse.symfony.popup.actions;

import cc.noy.eclipse.symfony.explorer.SymfonyExplorerPart;
import cc.noy.eclipse.symfony.ui.NoWSInputValidator;

import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Display;

public class SymfonyInitModuleAction extends SymfonyAction
{

  public SymfonyInitModuleAction(SymfonyExplorerPart symfonyExplorerPart)
  {
    super(symfonyExplorerPart, Messages.getString("SymfonyInitModuleAction.actionName"),
            "init-module application module");
  }

  /*
   * (non-Javadoc)
   * 
   * @see org.eclipse.jface.action.Action#run()
   */
  @Override
  public void run()
  {
    InputDialog dlg = new InputDialog(Display.getCurrent().getActiveShell(),
            Messages.getString("SymfonyAction.dialogTitle"),
            Messages.getString("SymfonyInitModuleAction.dialogText"), null, new NoWSInputValidator());
    // Cancel or empty input runs nothing.
    if (dlg.open() == Window.OK && null != dlg.getValue() && dlg.getValue().length() != 0)
    {
      // Selection frontend with module article gives generate:module frontend article on 1.1 or
      // later, and init-module frontend article before that.
      this.command = (is1_1() ? "generate:module " : "init-module ") + symfonyExplorerPart.getSelection().getName() + " " + dlg.getValue();
      super.run();
    }
  }

}
