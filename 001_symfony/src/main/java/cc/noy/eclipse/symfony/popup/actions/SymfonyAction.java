/*
 * Runs the symfony command-line tool in the selected resource's project and echoes the command to
 * the plugin console. runWithEvent records the explorer selection, then run executes callSymfony,
 * a project touch and a deep refresh inside a WorkspaceModifyOperation under a progress dialog.
 * Subclasses set command, often picking task names through is1_1, before calling this run, so that
 * field carries the arguments between the steps.
 */
package cc.noy.eclipse.symfony.popup.actions;

import cc.noy.eclipse.symfony.ProcStreamHandler;
import cc.noy.eclipse.symfony.SymfoclipsePlugin;
import cc.noy.eclipse.symfony.explorer.SymfonyExplorerPart;
import cc.noy.eclipse.symfony.explorer.SymfonyExplorerUtils;

import java.io.File;
import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.SubMonitor;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.widgets.Event;
import org.eclipse.ui.actions.WorkspaceModifyOperation;

/**
 * Symfony Command
 * 
 */
public abstract class SymfonyAction extends Action
{

  protected static ImageDescriptor SymfonyDescriptor = ImageDescriptor
          .createFromURL(FileLocator.find(Platform.getBundle("cc.noy.eclipse.symfony"),
                  new Path("icons/sf.gif"), null));

  protected String command;
  /**
   * Assigned only in runWithEvent; callSymfony and is1_1 read its project, so run called on its
   * own sees a stale or null value.
   */
  protected IResource selectedResource;
  protected SymfonyExplorerPart symfonyExplorerPart;

  /**
   * @param symfonyExplorerPart
   * @param text
   * @param command
   */
  public SymfonyAction(SymfonyExplorerPart symfonyExplorerPart, String text, String command)
  {
    super(text, SymfonyDescriptor);
    this.setHoverImageDescriptor(SymfonyDescriptor);
    this.command = command;
    this.symfonyExplorerPart = symfonyExplorerPart;
  }

  /**
   * @param arguments
   * @param monitor
   */
  protected int callSymfony(String arguments, IProgressMonitor monitor)
  {
    int exitVal = 0;
    monitor.setTaskName(Messages.getString("SymfonyAction.executionTitle") + ": " + arguments);
    String projectPath = selectedResource.getProject().getLocation().toOSString();
    try
    {
      Runtime rt = Runtime.getRuntime();
      SymfoclipsePlugin.getConsole().print(
              Messages.getString("SymfonyAction.commandTitle"),
              3);
      SymfoclipsePlugin.getConsole().println(
              "symfony " + arguments,
              0);
      // On Windows, detected by os.name containing windows in any letter case, the batch file is
      // launched instead.
      String executable = "symfony ";
      if (System.getProperty("os.name").toLowerCase().lastIndexOf("windows") != -1)
      {
        executable = "symfony.bat ";
      }
      // Runtime.exec(String) splits the line on whitespace, so each word of arguments becomes its
      // own argument; the project location is the working directory.
      Process proc = rt.exec(executable + arguments, null,
              new File(projectPath));
      // any error message?
      ProcStreamHandler err = new ProcStreamHandler(proc.getErrorStream(),
              2);
      // any output?
      ProcStreamHandler out = new ProcStreamHandler(proc.getInputStream(),
              1);
      err.start();
      out.start();
      // If launching or waiting throws, the error is printed in the console and -1 is returned.
      exitVal = proc.waitFor();
    }
    catch (Throwable t)
    {
      t.printStackTrace();
      SymfoclipsePlugin.getConsole().println(t.toString(), 2);
      exitVal = -1;
    }
    monitor.worked(1);
    return exitVal;
  }

  /**
   * @return true if the symfony version is 1.1 or later
   */
  protected boolean is1_1()
  {
    boolean ret = false;
    String version = SymfonyExplorerUtils.getSymfonyVersion(this.selectedResource.getProject());
    // Only the first three characters are parsed: 1.0.18 gives 1.0, so false; 1.2.4 gives 1.2, so
    // true; null or shorter text gives false.
    if (null != version && version.length() >= 3 && Double.valueOf(version.substring(0, 3)) >= 1.1)
    {
      ret = true;
    }
    return ret;
  }

  /*
   * (non-Javadoc)
   * 
   * @see org.eclipse.jface.action.Action#runWithEvent(org.eclipse.swt.widgets.Event)
   */
  @Override
  public void runWithEvent(Event event)
  {
    // Captured before super.runWithEvent calls run, so the selection stays fixed for the whole
    // operation.
    this.selectedResource = symfonyExplorerPart.getSelection();
    super.runWithEvent(event);
  }

  /*
   * (non-Javadoc)
   * 
   * @see org.eclipse.jface.action.Action#run()
   */
  @Override
  public void run()
  {
    WorkspaceModifyOperation op = new WorkspaceModifyOperation() {

      @Override
      protected void execute(IProgressMonitor monitor)
      {
        // Three units of work, one each for the command, the touch and the refresh; the command's
        // exit value is not checked here.
        SubMonitor subMonitor = SubMonitor.convert(monitor, Messages.getString("SymfonyAction.executionTitle"), 3);
        callSymfony(command, subMonitor.newChild(1));
        try
        {
          // Touch and a deep refresh make the workspace see files the command changed; a
          // CoreException from either is only written to the console.
          selectedResource.getProject().touch(subMonitor.newChild(1));
          selectedResource.getProject().refreshLocal(IResource.DEPTH_INFINITE, subMonitor.newChild(1));
        }
        catch (CoreException e)
        {
          SymfoclipsePlugin.getConsole().println(e.getMessage(), 2);
        }
        monitor.done();
      }

    };
    try
    {
      new ProgressMonitorDialog(symfonyExplorerPart.getSite().getShell()).run(true, true, op);
    }
    catch (InvocationTargetException | InterruptedException e)
    {
      // InvocationTargetException wraps what execute threw, so its cause is printed when present,
      // otherwise the exception itself.
      SymfoclipsePlugin.getConsole().println(String.valueOf(e.getCause() != null ? e.getCause() : e), 2);
    }
  }

}
