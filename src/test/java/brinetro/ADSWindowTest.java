package brinetro;

import static org.junit.Assert.assertEquals;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;

import javax.swing.JOptionPane;
import javax.swing.JSpinner;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

public class ADSWindowTest
{
  private ADSWindow window;

  @After
  public void closeWindow()
  {
    window.dispose();
  }

  @Test
  public void chassisToolAddsModuleOnOkOnly() throws Exception
  {
    start();
    clickTool();
    answer(Double.valueOf(3.0), JOptionPane.OK_OPTION);
    clickTool();
    answer(null, JOptionPane.CANCEL_OPTION);
    SwingUtilities.invokeAndWait(new Runnable() {
      public void run()
      {
      }
    });
    assertEquals(1, window.getScene().getModules().size());
    assertEquals(3.0, window.getScene().getModules().get(0).getLength(), 0.0);
  }

  private void start() throws Exception
  {
    ADSWindow.main(new String[0]);
    window = await(ADSWindow.class);
  }

  private void clickTool()
  {
    final JToggleButton button = find(window, JToggleButton.class);
    SwingUtilities.invokeLater(new Runnable() {
      public void run()
      {
        button.dispatchEvent(new MouseEvent(button, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false));
      }
    });
  }

  /** Waits for the next option pane, sets its first spinner when a value is given, then answers it. */
  private static JOptionPane answer(final Object spinnerValue, final int option) throws Exception
  {
    final JOptionPane pane = await(JOptionPane.class);
    SwingUtilities.invokeAndWait(new Runnable() {
      public void run()
      {
        if (spinnerValue != null)
          find(pane, JSpinner.class).setValue(spinnerValue);
        pane.setValue(Integer.valueOf(option));
      }
    });
    return pane;
  }

  private static <T> T await(Class<T> type) throws InterruptedException
  {
    for (int i = 0; i < 100; i++)
    {
      for (Window shown : Window.getWindows())
      {
        T found = shown.isShowing() ? find(shown, type) : null;
        if (found != null)
          return found;
      }
      Thread.sleep(100);
    }
    throw new AssertionError("No " + type.getSimpleName() + " shown");
  }

  private static <T> T find(Component component, Class<T> type)
  {
    if (type.isInstance(component))
      return type.cast(component);
    if (component instanceof Container)
      for (Component child : ((Container) component).getComponents())
      {
        T found = find(child, type);
        if (found != null)
          return found;
      }
    return null;
  }
}
