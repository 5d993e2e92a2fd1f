/*
 * Prompts for a plugin name and uninstalls it with symfony, using plugin:uninstall for version 1.1
 * or later and plugin-uninstall otherwise.
 */
package cc.noy.eclipse.symfony.popup.actions;

import cc.noy.eclipse.symfony.explorer.SymfonyExplorerPart;
import cc.noy.eclipse.symfony.ui.NoWSInputValidator;

import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Display;

public class SymfonyPluginUninstallAction extends SymfonyAction
{

  public SymfonyPluginUninstallAction(SymfonyExplorerPart symfonyExplorerPart)
  {
    super(symfonyExplorerPart, Messages.getString("SymfonyPluginUninstallAction.actionName"),
            "plugin-uninstall plugin");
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
            Messages.getString("SymfonyPluginUninstallAction.dialogText"), null, new NoWSInputValidator());
    // Cancel or empty input runs nothing.
    if (dlg.open() == Window.OK && null != dlg.getValue() && dlg.getValue().length() != 0)
    {
      // Entering myPlugin gives plugin:uninstall myPlugin on 1.1 or later; the value becomes one
      // argument only if it has no spaces.
      this.command = (is1_1() ? "plugin:uninstall " : "plugin-uninstall ") + dlg.getValue();
      super.run();
    }
  }

}
