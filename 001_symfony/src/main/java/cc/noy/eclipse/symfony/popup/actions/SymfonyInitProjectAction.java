/*
 * Initialises a symfony project named after the selected project. The selection must be an
 * IProject, because both methods cast to it.
 */
package cc.noy.eclipse.symfony.popup.actions;

import cc.noy.eclipse.symfony.explorer.SymfonyExplorerPart;
import cc.noy.eclipse.symfony.explorer.SymfonyExplorerUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IProgressMonitor;

public class SymfonyInitProjectAction extends SymfonyAction
{

  public SymfonyInitProjectAction(SymfonyExplorerPart symfonyExplorerPart)
  {
    super(symfonyExplorerPart, Messages.getString("SymfonyInitProjectAction.actionName"),
            "init-project project");
  }

  @Override
  protected int callSymfony(String arguments, IProgressMonitor monitor)
  {
    // Stored symfony keys are reset inside the workspace operation, after run has already chosen
    // the task name from the old version.
    SymfonyExplorerUtils.resetSymfonyKeys((IProject) this.selectedResource);
    return super.callSymfony(arguments, monitor);
  }

  /*
   * (non-Javadoc)
   * 
   * @see org.eclipse.jface.action.Action#run()
   */
  @Override
  public void run()
  {
    String projectName = ((IProject) symfonyExplorerPart.getSelection()).getName();
    Pattern pattern = Pattern.compile("\\s+");
    Matcher matcher = pattern.matcher(projectName);
    // Each whitespace run becomes one underscore, so My  Shop becomes My_Shop and stays a single
    // argument.
    projectName = matcher.replaceAll("_");
    this.command = (is1_1() ? "generate:project " : "init-project ") + projectName;
    super.run();
  }

}
