/*
 * Lists model class names from the project's lib/model folder, asks in one dialog for a typed name
 * plus one model, and runs sfCommand with the selected application, the typed name and the model.
 * If no model name is found, an error dialog is shown and nothing runs.
 */
package cc.noy.eclipse.symfony.popup.actions;

import cc.noy.eclipse.symfony.explorer.SymfonyExplorerPart;
import cc.noy.eclipse.symfony.ui.InputElementListSelectionDialog;
import cc.noy.eclipse.symfony.ui.NoWSInputValidator;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Display;

public abstract class SymfonyAppModuleModelAction extends SymfonyAction
{

  protected String sfCommand;

  /**
   * @param symfonyExplorerPart
   * @param actionTitle
   * @param sfCommand
   */
  public SymfonyAppModuleModelAction(SymfonyExplorerPart symfonyExplorerPart, String actionTitle,
          String sfCommand)
  {
    // No command yet; run builds it from sfCommand once the dialog returns.
    super(symfonyExplorerPart, actionTitle, null);
    this.sfCommand = sfCommand;
  }

  /*
   * (non-Javadoc)
   * 
   * @see cc.noy.eclipse.symfony.popup.actions.SymfonyAction#run()
   */
  @Override
  public void run()
  {
    String[] model = new String[] {};
    IResource modelDir = symfonyExplorerPart.getSelection().getProject()
            .findMember(new Path("lib/model"));
    if (null != modelDir && modelDir instanceof IFolder)
    {
      try
      {
        IResource[] files = ((IFolder) modelDir).members();
        for (IResource resource : files)
        {
          // Each .php file directly in lib/model adds its base name unless it ends in Peer.php:
          // Article.php gives Article, while ArticlePeer.php is skipped.
          if (resource instanceof IFile && resource.getName().endsWith(".php")
                  && !resource.getName().endsWith("Peer.php"))
          {
            // The array grows by one per match and keeps the order returned by members.
            String[] tmp = new String[model.length + 1];
            System.arraycopy(model, 0, tmp, 0, model.length);
            tmp[model.length] = resource.getName().substring(0,
                    resource.getName().length() - ".php".length());
            model = tmp;
          }
        }
      }
      catch (CoreException e)
      {
        // If listing fails, the names stay as gathered so far, and an empty list leads to the
        // error dialog below.
        e.printStackTrace();
      }
    }
    if (model.length > 0)
    {
      InputElementListSelectionDialog dlg = new InputElementListSelectionDialog(Display.getCurrent()
              .getActiveShell(), Messages.getString("SymfonyAction.dialogTitle"),
              Messages.getString("SymfonyAppModuleModelAction.dialogText"), null,
              new NoWSInputValidator(), new LabelProvider());
      dlg.setElements(model);
      dlg.setMessage(Messages.getString("SymfonyAppModuleModelAction.modelDialogText"));
      dlg.setAllowDuplicates(false);
      dlg.setHelpAvailable(false);
      // Both a non-empty typed value and a chosen model are needed; otherwise nothing runs.
      if (dlg.open() == Window.OK && null != dlg.getValue() && dlg.getValue().length() != 0)
      {
        Object result = dlg.getFirstResult();
        if (null != result)
        {
          // With selection frontend, typed value article and model Article, the command is
          // sfCommand followed by frontend article Article, each part separated by one space.
          this.command = this.sfCommand + " "
                  + this.symfonyExplorerPart.getSelection().getName() + " " + dlg.getValue() + " "
                  + result;
          super.run();
        }
      }
    }
    else
    {
      ErrorDialog dlg = new ErrorDialog(Display.getCurrent().getActiveShell(),
              Messages.getString("SymfonyAction.dialogTitle"),
              Messages.getString("SymfonyAppModuleModelAction.errorTitle"), new Status(IStatus.CANCEL,
                      "cc.noy.eclipse.symfony", Messages
                              .getString("SymfonyAppModuleModelAction.errorMessage")),
              IStatus.CANCEL);
      dlg.open();
    }
  }

}
