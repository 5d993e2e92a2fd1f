package cc.noy.eclipse.symfony;

import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * The activator class controls the plug-in life cycle
 */
public class SymfoclipsePlugin extends AbstractUIPlugin
{

  private static SymfoclipsePlugin plugin;

  private static SymfonyConsole console;

  public void start(BundleContext context) throws Exception
  {
    super.start(context);
    plugin = this;
  }

  public void stop(BundleContext context) throws Exception
  {
    plugin = null;
    super.stop(context);
  }

  public static SymfoclipsePlugin getDefault()
  {
    return plugin;
  }

  /**
   * @return the "Symfony" console, created and added to the console manager on first use
   */
  public static synchronized SymfonyConsole getConsole()
  {
    if (console == null)
    {
      console = new SymfonyConsole();
    }
    return console;
  }
}
