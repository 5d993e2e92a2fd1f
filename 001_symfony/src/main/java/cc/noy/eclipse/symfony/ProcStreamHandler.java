package cc.noy.eclipse.symfony;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Copies a process stream line by line into the Symfony console, in the given style.
 */
public class ProcStreamHandler extends Thread
{
  private InputStream stream;
  private int style;

  public ProcStreamHandler(InputStream stream, int style)
  {
    this.stream = stream;
    this.style = style;
  }

  public void run()
  {
    try (BufferedReader reader = new BufferedReader(new InputStreamReader(stream)))
    {
      String line;
      while ((line = reader.readLine()) != null)
      {
        SymfoclipsePlugin.getConsole().println(line, style);
      }
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
  }
}
