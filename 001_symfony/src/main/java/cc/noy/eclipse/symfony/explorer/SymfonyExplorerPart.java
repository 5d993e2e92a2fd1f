/*
 * Shows the workspace's open projects as a tree, each with the folders directly under its apps
 * folder as children, and fills the context menu with one of two fixed action lists, depending on
 * whether a project or a folder is selected. createPartControl wires in order the content
 * provider, a workbench label provider, the workspace root as input and a POST_CHANGE resource
 * listener, then builds both action lists and the menu. resourceChanged refreshes the tree on the
 * display thread, and dispose unregisters the listener. Each action is built with the part itself,
 * and getSelection gives the first selected resource.
 */
package cc.noy.eclipse.symfony.explorer;

import cc.noy.eclipse.symfony.popup.actions.*;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IResourceChangeEvent;
import org.eclipse.core.resources.IResourceChangeListener;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.model.WorkbenchLabelProvider;
import org.eclipse.ui.part.ViewPart;

/**
 * Symfony Explorer: the open projects of the workspace, each with its applications (the folders
 * under apps/), and a context menu that runs the symfony tasks on the selected one.
 */
public class SymfonyExplorerPart extends ViewPart implements IResourceChangeListener
{
  private TreeViewer viewer;
  /**
   * Built once in createPartControl and reused every time the menu opens; the 23 project entries
   * and 12 application entries are the menu sizes the explorer test expects.
   */
  private IAction[] projectActions;
  private IAction[] applicationActions;

  public void createPartControl(Composite parent)
  {
    viewer = new TreeViewer(parent);
    // getElements casts its input to IWorkspaceRoot, so it holds only for the root set as input
    // below.
    viewer.setContentProvider(new ITreeContentProvider() {
      public Object[] getElements(Object input)
      {
        List<IProject> projects = new ArrayList<IProject>();
        for (IProject project : ((IWorkspaceRoot) input).getProjects())
        {
          // Closed projects are left out of the tree.
          if (project.isOpen())
            projects.add(project);
        }
        return projects.toArray();
      }

      public Object[] getChildren(Object element)
      {
        List<IResource> applications = new ArrayList<IResource>();
        // Only a project can have children: for an application folder apps is null, so the loop
        // runs over an empty array and applications are leaves; a project without an apps folder
        // is a leaf too.
        IFolder apps = element instanceof IProject ? ((IProject) element).getFolder("apps") : null;
        try
        {
          for (IResource resource : apps != null && apps.exists() ? apps.members() : new IResource[0])
          {
            // Only folders count as applications: apps/frontend is kept, while a file such as
            // apps/readme.txt is skipped.
            if (resource instanceof IFolder)
              applications.add(resource);
          }
        }
        catch (CoreException e)
        {
          // On a CoreException the folders found before the failure are still returned.
          e.printStackTrace();
        }
        return applications.toArray();
      }

      // An application's parent is its project, not the apps folder, matching the two-level tree.
      public Object getParent(Object element)
      {
        return element instanceof IFolder ? ((IFolder) element).getProject() : null;
      }

      // Lists the apps folder again each time the tree asks, since it calls getChildren.
      public boolean hasChildren(Object element)
      {
        return getChildren(element).length > 0;
      }
    });
    viewer.setLabelProvider(new WorkbenchLabelProvider());
    viewer.setInput(ResourcesPlugin.getWorkspace().getRoot());
    // Registered for POST_CHANGE only and removed in dispose; each event leads to one queued
    // refresh.
    ResourcesPlugin.getWorkspace().addResourceChangeListener(this, IResourceChangeEvent.POST_CHANGE);

    projectActions = new IAction[] { new SymfonyInitProjectAction(this), new SymfonyInitAppAction(this),
        new SymfonyClearCacheAction(this), new SymfonyClearControllersAction(this),
        new SymfonyFixPermsAction(this), new SymfonyFreezeAction(this), new SymfonyUnFreezeAction(this),
        new SymfonyLogPurgeAction(this), new SymfonyPluginInstallAction(this),
        new SymfonyPluginListAction(this), new SymfonyPluginUninstallAction(this),
        new SymfonyPluginUpgradeAction(this), new SymfonyPropelBuildAllAction(this),
        new SymfonyPropelBuildModelAction(this), new SymfonyPropelBuildSQLAction(this),
        new SymfonyPropelBuildDBAction(this), new SymfonyPropelBuildSchemaAction(this),
        new SymfonyPropelInsertSQLAction(this), new SymfonyPropelConvertXMLSchemaAction(this),
        new SymfonyPropelConvertYMLSchemaAction(this), new SymfonyTestAllAction(this),
        new SymfonyTestUnitAction(this), new SymfonySyncAction(this) };
    applicationActions = new IAction[] { new SymfonyEnableAction(this), new SymfonyDisableAction(this),
        new SymfonyInitControllerAction(this), new SymfonyInitModuleAction(this),
        new SymfonyLogRotateAction(this), new SymfonyPropelBuildAllLoadAction(this),
        new SymfonyPropelLoadDataAction(this), new SymfonyPropelDumpDataAction(this),
        new SymfonyPropelGenerateCRUDAction(this), new SymfonyPropelInitAdminAction(this),
        new SymfonyPropelInitCRUDAction(this), new SymfonyTestFunctionalAction(this) };

    MenuManager menuManager = new MenuManager();
    // The menu is emptied before every show and the listener refills it, so entries never pile up
    // and always match the current selection.
    menuManager.setRemoveAllWhenShown(true);
    menuManager.addMenuListener(manager -> {
      IResource selection = getSelection();
      // A project gets projectActions, an application folder gets applicationActions, and no
      // selection (or anything else) gives an empty menu.
      for (IAction action : selection instanceof IProject ? projectActions
              : selection instanceof IFolder ? applicationActions : new IAction[0])
      {
        manager.add(action);
      }
    });
    viewer.getControl().setMenu(menuManager.createContextMenu(viewer.getControl()));
  }

  /**
   * @return the selected project or application folder, or null
   */
  public IResource getSelection()
  {
    // In a multi-selection only the first element is used; anything that is not an IResource gives
    // null.
    Object element = ((IStructuredSelection) viewer.getSelection()).getFirstElement();
    return element instanceof IResource ? (IResource) element : null;
  }

  public void resourceChanged(IResourceChangeEvent event)
  {
    // Resource events may arrive off the display thread, so the refresh is posted with asyncExec;
    // the view can close before the runnable runs, hence the disposal check.
    viewer.getControl().getDisplay().asyncExec(() -> {
      if (!viewer.getControl().isDisposed())
        viewer.refresh();
    });
  }

  public void setFocus()
  {
    viewer.getControl().setFocus();
  }

  public void dispose()
  {
    // Unregisters the listener added in createPartControl before the part goes away.
    ResourcesPlugin.getWorkspace().removeResourceChangeListener(this);
    super.dispose();
  }
}
