package cc.noy.eclipse.symfony.explorer;

import java.io.File;
import java.io.InputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.QualifiedName;

/**
 * Keeps what the symfony tool says of a project as persistent properties of the project.
 */
public class SymfonyExplorerUtils
{
  private static final QualifiedName VERSION_KEY = new QualifiedName("cc.noy.eclipse.symfony",
          "version");

  /**
   * @return the version that "symfony -V" gives in the project's folder, asked once and kept; null
   *         when the tool gives none
   */
  public static String getSymfonyVersion(IProject project)
  {
    try
    {
      String version = project.getPersistentProperty(VERSION_KEY);
      if (version == null)
      {
        String executable = System.getProperty("os.name").toLowerCase().contains("windows")
                ? "symfony.bat" : "symfony";
        Process proc = new ProcessBuilder(executable, "-V").directory(
                new File(project.getLocation().toOSString())).redirectErrorStream(true).start();
        try (InputStream output = proc.getInputStream())
        {
          Matcher matcher = Pattern.compile("symfony version (\\S+)").matcher(
                  new String(output.readAllBytes()));
          if (matcher.find())
          {
            version = matcher.group(1);
            project.setPersistentProperty(VERSION_KEY, version);
          }
        }
      }
      return version;
    }
    catch (Exception e)
    {
      e.printStackTrace();
      return null;
    }
  }

  /**
   * Drops what is kept of the project, so that the next call asks the tool again.
   */
  public static void resetSymfonyKeys(IProject project)
  {
    try
    {
      project.setPersistentProperty(VERSION_KEY, null);
    }
    catch (CoreException e)
    {
      e.printStackTrace();
    }
  }
}
