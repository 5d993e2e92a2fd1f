/*
 * Prompts for an application name and generates it with symfony, using generate:app for version
 * 1.1 or later and init-app otherwise.
 */
package cc.noy.eclipse.symfony.popup.actions;

import cc.noy.eclipse.symfony.explorer.SymfonyExplorerPart;
import cc.noy.eclipse.symfony.ui.NoWSInputValidator;

import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Display;

public class SymfonyInitAppAction extends SymfonyAction
{

  public SymfonyInitAppAction(SymfonyExplorerPart symfonyExplorerPart)
  {
    super(symfonyExplorerPart, Messages.getString("SymfonyInitAppAction.actionName"),
            "init-app application");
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
            Messages.getString("SymfonyInitAppAction.dialogText"), null, new NoWSInputValidator());
    // Cancel or empty input runs nothing.
    if (dlg.open() == Window.OK && null != dlg.getValue() && dlg.getValue().length() != 0)
    {
      // Entering backend on a project at version 1.1 or later gives generate:app backend; on an
      // earlier one it gives init-app backend.
      this.command = (is1_1() ? "generate:app " : "init-app ") + dlg.getValue();
      super.run();
    }
  }

}
