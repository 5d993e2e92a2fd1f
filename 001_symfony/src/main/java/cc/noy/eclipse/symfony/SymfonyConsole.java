package cc.noy.eclipse.symfony;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.ui.console.ConsolePlugin;
import org.eclipse.ui.console.IConsole;
import org.eclipse.ui.console.MessageConsole;
import org.eclipse.ui.console.MessageConsoleStream;

/**
 * The "Symfony" console. Each style has its own stream: 0 the command line, 1 the tool's output,
 * 2 its errors (red), 3 the title, which also brings the console forward.
 */
public class SymfonyConsole extends MessageConsole
{
  private MessageConsoleStream[] streams = new MessageConsoleStream[4];

  public SymfonyConsole()
  {
    super("Symfony", null);
    for (int i = 0; i < streams.length; i++)
    {
      streams[i] = newMessageStream();
    }
    streams[0].setColor(new Color(0, 0, 160));
    streams[2].setColor(new Color(255, 0, 0));
    streams[3].setFontStyle(SWT.BOLD);
    ConsolePlugin.getDefault().getConsoleManager().addConsoles(new IConsole[] { this });
  }

  public void print(String message, int style)
  {
    if (style == 3)
    {
      ConsolePlugin.getDefault().getConsoleManager().showConsoleView(this);
    }
    streams[style].print(message);
  }

  public void println(String message, int style)
  {
    print(message + "\n", style);
  }
}
