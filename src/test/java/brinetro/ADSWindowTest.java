/*
 * Drives the real window with Swing events. Each test starts the application through main, polls
 * for shown windows, clicks the palette button or File menu items by index, and answers the option
 * panes and file chooser that appear. The tests check that a module is added only on OK, that a
 * saved scene reads back and exports at twice the view size, that export before saving is refused,
 * and that the OpenGL drawer path also exports.
 */
package brinetro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import brinetro.view.GLCanvasDrawer;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;

import javax.imageio.ImageIO;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JSpinner;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ADSWindowTest
{
  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  private ADSWindow window;

  @After
  public void closeWindow()
  {
    // System properties are global to the JVM, so the OpenGL switch is cleared to keep it out of
    // later tests.
    window.dispose();
    System.clearProperty("brinetro.opengl");
  }

  @Test
  public void chassisToolAddsModuleOnOkOnly() throws Exception
  {
    start();
    clickTool();
    // Sets the first spinner, the length, to 3.0 and presses OK.
    answer(Double.valueOf(3.0), JOptionPane.OK_OPTION);
    clickTool();
    answer(null, JOptionPane.CANCEL_OPTION);
    // An empty task waits until every event queued so far has run, including the return from the
    // cancelled dialog.
    SwingUtilities.invokeAndWait(new Runnable() {
      public void run()
      {
      }
    });
    assertEquals(1, window.getScene().getModules().size());
    assertEquals(3.0, window.getScene().getModules().get(0).getLength(), 0.0);
  }

  @Test
  public void savedSceneExportsOnWhiteAtTwiceViewSize() throws Exception
  {
    start();
    clickTool();
    answer(null, JOptionPane.OK_OPTION);
    clickTool();
    answer(null, JOptionPane.OK_OPTION);
    // The expected project name drops the extension and has an underscore in place of the space.
    File saved = new File(folder.getRoot(), "my chassis.ads");
    BufferedImage image = saveAndExport(saved, "my_chassis");
    ObjectInputStream in = new ObjectInputStream(new FileInputStream(saved));
    assertEquals(2, ((Scene) in.readObject()).getModules().size());
    in.close();
    // Screen point (0,0) lies on a grid line, so opaque white there shows both the white
    // background and the absence of the grid.
    assertEquals(0xffffffff, image.getRGB(0, 0));
    // The first module's left edge is at screen x 50, which the twofold scale puts at image x 100.
    // At half height that edge crosses the module's vertical middle, so the pixel is black.
    assertEquals(0xff000000, image.getRGB(100, image.getHeight() / 2));
  }

  @Test
  public void exportBeforeSaveIsRefused() throws Exception
  {
    start();
    press(1);
    assertEquals("Save or load a Project before exporting PNG.", answer(null, JOptionPane.OK_OPTION).getMessage());
    assertFalse(new File("scene").exists());
  }

  @Test
  public void openGlStandInExportsAtTwiceViewSize() throws Exception
  {
    // Set before start, because ViewerCanvas picks its drawer when it is constructed.
    System.setProperty("brinetro.opengl", "true");
    start();
    assertTrue(window.getView().getCanvasDrawer() instanceof GLCanvasDrawer);
    saveAndExport(new File(folder.getRoot(), "gl.ads"), "gl");
  }

  /** Saves to the file and exports through the File menu; checks the PNG's place and size. */
  private BufferedImage saveAndExport(final File file, String project) throws Exception
  {
    press(0);
    final JFileChooser chooser = await(JFileChooser.class);
    SwingUtilities.invokeAndWait(new Runnable() {
      public void run()
      {
        chooser.setSelectedFile(file);
        // Approving closes the chooser with APPROVE_OPTION, so saveScene goes on to write the
        // file.
        chooser.approveSelection();
      }
    });
    press(1);
    String message = (String) answer(null, JOptionPane.OK_OPTION).getMessage();
    // The path is taken from after the first newline; if there is none, indexOf gives -1 and the
    // whole message is used.
    File png = new File(message.substring(message.indexOf('\n') + 1));
    assertEquals(new File(folder.getRoot(), project + "/png"), png.getParentFile());
    assertTrue(png.getName().startsWith(project + "_view_"));
    BufferedImage image = ImageIO.read(png);
    assertEquals(window.getView().getBounds().width * 2, image.getWidth());
    assertEquals(window.getView().getBounds().height * 2, image.getHeight());
    return image;
  }

  private void start() throws Exception
  {
    ADSWindow.main(new String[0]);
    window = await(ADSWindow.class);
  }

  private void clickTool()
  {
    final JToggleButton button = find(window, JToggleButton.class);
    // Dispatched later on the event thread, because the click may open a modal dialog that would
    // otherwise block the test thread.
    SwingUtilities.invokeLater(new Runnable() {
      public void run()
      {
        button.dispatchEvent(new MouseEvent(button, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false));
      }
    });
  }

  private void press(final int fileMenuItem)
  {
    SwingUtilities.invokeLater(new Runnable() {
      public void run()
      {
        window.getJMenuBar().getMenu(0).getItem(fileMenuItem).doClick();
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
        // Setting the pane's value closes its dialog, and that value becomes the option the dialog
        // call returns.
        pane.setValue(Integer.valueOf(option));
      }
    });
    return pane;
  }

  private static <T> T await(Class<T> type) throws InterruptedException
  {
    // Makes up to 100 tries, 100 ms apart (about ten seconds), before failing.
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
    // Searches depth-first, checking the component itself first, and returns the first match in
    // child order or null.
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
