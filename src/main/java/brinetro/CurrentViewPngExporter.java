/*
 * Saves the current view as a PNG at twice its on-screen width and height, in a "png" folder under
 * a project-named folder in the scene's directory. export checks that a scene with a directory is
 * loaded, then hands off to a daemon thread. That thread builds the file path and has the view
 * painted on the Swing event thread with viewer controls hidden and the white-background and
 * clean-snapshot flags set, then restored. The image is written from the worker, and the result is
 * reported through dialogs posted back to the event thread while a progress dialog steps through
 * fixed percentages.
 */
package brinetro;

import brinetro.ui.ProgressDialog;
import brinetro.view.GLCanvasDrawer;
import brinetro.view.SoftwareCanvasDrawer;

import buoy.widget.Widget;

import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

public class CurrentViewPngExporter
{
  private final ADSWindow window;

  public CurrentViewPngExporter(ADSWindow window)
  {
    this.window = window;
  }

  public void export()
  {
    final Scene scene = window.getScene();
    final ViewerCanvas view = window.getView();

    if (scene == null || view == null)
    {
      showError("Scene not loaded.");
      return;
    }

    if (scene.getDirectory() == null)
    {
      showError("Save or load a Project before exporting PNG.");
      return;
    }

    final Rectangle bounds = view.getBounds();
    // A view not yet laid out can report zero size; clamping to 1 keeps the image size and scale
    // factors valid, so a 0x0 view yields a 2x2 image.
    final int displayWidth = Math.max(1, bounds.width);
    final int displayHeight = Math.max(1, bounds.height);

    // An 800x600 view becomes a 1600x1200 image.
    final int imageWidth = displayWidth * 2;
    final int imageHeight = displayHeight * 2;

    final ProgressDialog progress = new ProgressDialog("Exporting PNG");
    progress.start();
    progress.setProgress(1);

    Thread worker = new Thread(new Runnable() {
      public void run()
      {
        exportInBackground(scene, view, displayWidth, displayHeight, imageWidth, imageHeight, progress);
      }
    }, "CurrentViewPngExporter");

    // A daemon thread does not keep the JVM running at exit if an export is still in progress.
    worker.setDaemon(true);
    worker.start();
  }

  private void exportInBackground(Scene scene, ViewerCanvas view, int displayWidth, int displayHeight,
      int imageWidth, int imageHeight, ProgressDialog progress)
  {
    try
    {
      progress.setProgress(8);

      String projectName = baseName(scene.getName());
      File projectDir = new File(scene.getDirectory(), projectName);
      File pngDir = new File(projectDir, "png");

      // mkdirs is only tried when the folder is missing; if it returns false the export aborts
      // through the catch below.
      if (!pngDir.exists() && !pngDir.mkdirs())
        throw new Exception("Unable to create " + pngDir.getAbsolutePath());

      String stamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
      final File pngFile = new File(pngDir, projectName + "_view_" + stamp + ".png");

      progress.setProgress(18);
      writeCleanViewportImage(view, pngFile, displayWidth, displayHeight, imageWidth, imageHeight, progress);

      progress.setProgress(100);
      progress.close();
      // The progress dialog is closed on the worker thread, but the message box is posted to the
      // event thread.
      SwingUtilities.invokeLater(new Runnable() {
        public void run()
        {
          JOptionPane.showMessageDialog(null, "PNG export complete:\n" + pngFile.getAbsolutePath(), "Complete",
              JOptionPane.INFORMATION_MESSAGE);
        }
      });
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
      progress.close();
      // Some exceptions carry no message, so toString, which includes the class name, is shown
      // instead.
      final String message = "PNG export failed: " + (ex.getMessage() == null ? ex.toString() : ex.getMessage());
      SwingUtilities.invokeLater(new Runnable() {
        public void run()
        {
          showError(message);
        }
      });
    }
  }

  private void writeCleanViewportImage(final ViewerCanvas view, final File file, final int displayWidth, final int displayHeight,
      final int imageWidth, final int imageHeight, final ProgressDialog progress) throws Exception
  {
    // Single-element arrays let the anonymous Runnable hand back its image and any exception,
    // since it can only capture final locals.
    final BufferedImage[] image = new BufferedImage[] {new BufferedImage(imageWidth, imageHeight, BufferedImage.TYPE_INT_ARGB)};
    final Exception[] error = new Exception[1];

    Runnable paintTask = new Runnable() {
      public void run()
      {
        // Flags and control visibility are recorded before anything changes so the finally block
        // can restore the view whether painting succeeds or throws.
        boolean oldWhiteBackground = view.isPatentExportWhiteBackground();
        boolean oldCleanSnapshot = view.isPatentExportCleanSnapshot();
        Map controlWidgets = view.getViewerControlWidgets();
        HashMap<Component, Boolean> oldControlVisibility = controlVisibility(controlWidgets);

        try
        {
          setViewerControlsVisible(controlWidgets, false);
          view.setPatentExportWhiteBackground(true);
          view.setPatentExportCleanSnapshot(true);

          // A GL drawer captures its own frame, which is then rescaled; a software drawer renders
          // straight at the target size; otherwise the Swing component paints into the
          // preallocated image through a scale of imageWidth / displayWidth, which is 2.0.
          if (view.getCanvasDrawer() instanceof GLCanvasDrawer)
          {
            BufferedImage glImage = ((GLCanvasDrawer) view.getCanvasDrawer()).captureImage();
            image[0] = scaleImage(glImage, imageWidth, imageHeight);
          }
          else if (view.getCanvasDrawer() instanceof SoftwareCanvasDrawer)
          {
            image[0] = ((SoftwareCanvasDrawer) view.getCanvasDrawer()).renderImage(imageWidth, imageHeight);
          }
          else
          {
            Graphics2D g = image[0].createGraphics();
            g.scale((double) imageWidth / displayWidth, (double) imageHeight / displayHeight);
            Component component = view.getComponent();
            component.paintAll(g);
            g.dispose();
          }
        }
        catch (Exception ex)
        {
          error[0] = ex;
        }
        finally
        {
          view.setPatentExportWhiteBackground(oldWhiteBackground);
          view.setPatentExportCleanSnapshot(oldCleanSnapshot);
          restoreViewerControlsVisible(oldControlVisibility);
          view.repaint();
        }
      }
    };

    // Painting touches Swing state, so it runs on the event thread: directly if already there,
    // otherwise invokeAndWait blocks this worker until it finishes.
    if (SwingUtilities.isEventDispatchThread())
      paintTask.run();
    else
      SwingUtilities.invokeAndWait(paintTask);

    // An exception caught inside the task is rethrown here so exportInBackground reports it.
    if (error[0] != null)
      throw error[0];

    progress.setProgress(82);
    ImageIO.write(image[0], "png", file);
  }

  private BufferedImage scaleImage(BufferedImage source, int width, int height)
  {
    // When the sizes already match, the source is returned as is, without a copy.
    if (source.getWidth() == width && source.getHeight() == height)
      return source;

    BufferedImage scaled = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
    Graphics2D g = scaled.createGraphics();
    g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BICUBIC);
    g.drawImage(source, 0, 0, width, height, null);
    g.dispose();
    return scaled;
  }

  /**
   * Only map values that are Widgets are touched; a null map does nothing.
   */
  private void setViewerControlsVisible(Map controlWidgets, boolean visible)
  {
    if (controlWidgets == null)
      return;

    Iterator values = controlWidgets.values().iterator();
    while (values.hasNext())
    {
      Object value = values.next();
      if (value instanceof Widget)
        ((Widget) value).getComponent().setVisible(visible);
    }
  }

  /**
   * The returned map is keyed by component, so restoreViewerControlsVisible needs no access to the
   * widget map; a null map gives an empty result and restoring then does nothing.
   */
  private HashMap<Component, Boolean> controlVisibility(Map controlWidgets)
  {
    HashMap<Component, Boolean> visibility = new HashMap<Component, Boolean>();

    if (controlWidgets == null)
      return visibility;

    Iterator values = controlWidgets.values().iterator();
    while (values.hasNext())
    {
      Object value = values.next();
      if (value instanceof Widget)
      {
        Component component = ((Widget) value).getComponent();
        visibility.put(component, Boolean.valueOf(component.isVisible()));
      }
    }

    return visibility;
  }

  private void restoreViewerControlsVisible(HashMap<Component, Boolean> visibility)
  {
    for (Map.Entry<Component, Boolean> entry : visibility.entrySet())
      entry.getKey().setVisible(entry.getValue().booleanValue());
  }

  /**
   * Drops the last extension and turns each run of other characters into one underscore: "My
   * Car.v2.ads" becomes "My Car.v2", then "My_Car.v2". A leading dot gives index 0 and is kept, so
   * ".ads" stays ".ads".
   */
  private String baseName(String name)
  {
    if (name == null || name.trim().length() == 0)
      name = "scene";

    int dot = name.lastIndexOf('.');
    if (dot > 0)
      name = name.substring(0, dot);

    return name.replaceAll("[^A-Za-z0-9._-]+", "_");
  }

  /**
   * exportInBackground reaches this through invokeLater, so the dialog is shown on the event
   * thread.
   */
  private void showError(String message)
  {
    JOptionPane.showMessageDialog(null, message, "PNG Export", JOptionPane.ERROR_MESSAGE);
  }
}
